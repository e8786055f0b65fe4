/*
 * Primitive ASN.1 node holding the content octets copied from the parsed buffer.
 */
package ObnoRix.Base;

public class TElASN1SimpleTag extends TElASN1CustomTag
{
	protected byte[] FContent;
	
	public byte[] getContent()
	{
		return FContent;
	}
}
