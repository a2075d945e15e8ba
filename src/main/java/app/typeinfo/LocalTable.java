/*
 * For each block of a method body, builds code-address types at the positions of the block's first
 * and last instructions. It stores them in arrays indexed by the block's own index rather than by
 * list order.
 */
package app.typeinfo;

import app.blocks.Block;
import app.blocks.BlockList;
import app.blocks.Instruction;
import app.blocks.InstructionList;
import app.blocks.MethodBody;
import app.blocks.Position;

public final class LocalTable {

  /**
   * Code addresses for the first and last instruction of each block, indexed by block index.
   */
  public final CodeAddressType[] entryTypes, exitTypes;

  public final CodeAddressType[] codeTypes;

  public LocalTable(MethodBody table) {
    int size = table.blocks.getMaxIndex();
    this.entryTypes = new CodeAddressType[size];
    this.exitTypes = new CodeAddressType[size];
    this.codeTypes = new CodeAddressType[size];
    BlockList elts = table.blocks;
    int i = 0, n = elts.items.length;
    for (; i < n; ++i) {
      Block constructBlock = elts.get(i);
      int index = constructBlock.index;
      // Each block must hold at least one instruction, because both its first and last instruction
      // are read.
      Instruction entry = constructBlock.instructions.get(0);
      entryTypes[index] = new CodeAddressType(entry.position);
      InstructionList codes = constructBlock.instructions;
      Position exit = codes.get(codes.items.length - 1).position;
      exitTypes[index] = new CodeAddressType(exit);
      // codeTypes gets a separate object built from the same exit position as exitTypes.
      codeTypes[index] = new CodeAddressType(exit);
    }
  }
}
