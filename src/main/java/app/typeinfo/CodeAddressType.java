/*
 * Type descriptor for a code address at a source position. Its element type is always a new code
 * address at the same position, and it has no simple name.
 */
package app.typeinfo;

import app.blocks.Operands;
import app.blocks.Position;

public final class CodeAddressType extends AbstractTypeDescriptor {
	public final boolean isNullable;

	public CodeAddressType(Position position) {
		super(position);
		this.isNullable = false;
	}

	@Override
	public TypeDescriptor getElementType(Operands operands) {
		return new CodeAddressType(position);
	}

	@Override
	public String getSimpleName() {
		return null;
	}

	@Override
	public String getDescriptorName() {
		return "code-address";
	}
}
