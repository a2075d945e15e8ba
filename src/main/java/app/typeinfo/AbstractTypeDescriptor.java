/*
 * Base for special type descriptors with no operands and rank zero. Emitting writes nothing and
 * visiting throws. getElementAt passes the operands, offset by the index, to the subclass's
 * getElementType.
 */
package app.typeinfo;

import app.blocks.Operands;
import app.blocks.Position;
import app.output.CodeWriter;

public abstract class AbstractTypeDescriptor extends TypeDescriptor {

  public AbstractTypeDescriptor(Position position) {
    super(Opcodes.SPECIAL, position, Operands.NONE);
  }

  @Override
  public final void emit(CodeWriter writer) {
  }

  @Override
  public final TypeDescriptor visit(NodeVisitor visitor) {
    throw new RuntimeException("unsupported");
  }

  @Override
  public TypeDescriptor getElementAt(int i) {
    return getElementType(operands.withOffset(i));
  }

  @Override
  public final int getRank() {
    return 0;
  }

}
