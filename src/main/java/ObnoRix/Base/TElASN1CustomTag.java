/*
 * Base node of the parsed ASN.1 tree; checkType needs the exact identifier octet and Constrained
 * equal to its 0x20 bit, so checkType(0xA3, true) matches only 0xA3.
 */
package ObnoRix.Base;

import org.freepascal.rtl.TObject;

public class TElASN1CustomTag extends TObject
{
	protected byte FTagId;
	
	public byte getTagId()
	{
		return FTagId;
	}
	
	public boolean checkType(byte TagId, boolean Constrained)
	{
		return FTagId == TagId && ((FTagId & 0x20) != 0) == Constrained;
	}
}
