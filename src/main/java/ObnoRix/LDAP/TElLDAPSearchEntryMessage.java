/*
 * Decodes a search result entry. Once the envelope is checked for code 0x64 (else error 82), the
 * second field of the operation, the attribute SEQUENCE, is walked. Each PartialAttribute gives a
 * type string and a SET of OCTET STRING values. The entry's object name, in the first field, is
 * not kept.
 */
package ObnoRix.LDAP;

import java.util.ArrayList;

import ObnoRix.Base.*;

public class TElLDAPSearchEntryMessage extends TElLDAPMessage
{
	protected final ArrayList<TElLDAPPartialAttribute> FAttributes = new ArrayList<>();
	
	public TElLDAPSearchEntryMessage(byte[][] Buf, int StartIndex, int Size)
	{
		loadFromBuffer(Buf, StartIndex, Size);
		if (FCode != 0x64)
			throw new EElLDAPSClientError("Wrong message content", 82);
		TElASN1ConstrainedTag List = (TElASN1ConstrainedTag)getField((TElASN1ConstrainedTag)FOpTag, 1, 0x30);
		for (int idx = 0; idx < List.getCount(); idx++)
		{
			TElASN1ConstrainedTag Item = (TElASN1ConstrainedTag)getField(List, idx, 0x30);
			TElASN1ConstrainedTag Vals = (TElASN1ConstrainedTag)getField(Item, 1, 0x31);
			TElLDAPPartialAttribute Attr = new TElLDAPPartialAttribute();
			Attr.FAttributeType = SBUtils.stringOfBytes(getContent(Item, 0, 4));
			for (int v = 0; v < Vals.getCount(); v++)
			{
				TElLDAPAttributeValue Value = new TElLDAPAttributeValue();
				Value.FValue = getContent(Vals, v, 4);
				Attr.FValues.add(Value);
			}
			FAttributes.add(Attr);
		}
	}
	
	/**
	 * The first match wins and case is ignored, so "SN" finds "sn"; a ";binary" suffix must match
	 * as well.
	 */
	public TElLDAPPartialAttribute getAttributeByType(String AttrType)
	{
		for (TElLDAPPartialAttribute Attr : FAttributes)
			if (Attr.FAttributeType.equalsIgnoreCase(AttrType))
				return Attr;
		return null;
	}
}
