/*
 * Decodes the envelope of one LDAP message from a buffer held in a one-element array: the message
 * ID, and the protocol-operation element whose identifier octet becomes the code. Callers and
 * subclasses use that code to tell which operation arrived, as in 0x64 for a search entry or 0x65
 * for search done. The static helpers fetch fields by position and expected tag, raising error 81
 * when the shape differs.
 */
package ObnoRix.LDAP;

import java.math.BigInteger;

import ObnoRix.Base.*;

import org.freepascal.rtl.TObject;

public class TElLDAPMessage extends TObject
{
	protected int FMessageID;
	protected byte FCode;
	protected TElASN1CustomTag FOpTag;
	
	public TElLDAPMessage()
	{
	}
	
	public TElLDAPMessage(int MessageID, int Code)
	{
		FMessageID = MessageID;
		FCode = (byte)Code;
	}
	
	// LDAPMessage ::= SEQUENCE { messageID, protocolOp, controls OPTIONAL }
	public void loadFromBuffer(byte[][] Buf, int StartIndex, int Size)
	{
		TElASN1ConstrainedTag Root = new TElASN1ConstrainedTag();
		if (!Root.loadFromBuffer(Buf[0], StartIndex, Size))
			throw new EElLDAPSClientError("Malformed LDAP message", 81);
		// The whole buffer must parse, and its first element must be a SEQUENCE (0x30).
		TElASN1ConstrainedTag Msg = (TElASN1ConstrainedTag)getField(Root, 0, 0x30);
		FMessageID = readInteger(getContent(Msg, 0, 2));
		FOpTag = getField(Msg, 1, -1);
		FCode = FOpTag.getTagId();
	}
	
	public byte getCode()
	{
		return FCode;
	}
	
	// Field Index of Tag, of identifier TagId unless -1; else error 81
	static TElASN1CustomTag getField(TElASN1ConstrainedTag Tag, int Index, int TagId)
	{
		TElASN1CustomTag result = Tag.getField(Index);
		if (result == null || (TagId >= 0 && result.getTagId() != (byte)TagId))
			throw new EElLDAPSClientError("Malformed LDAP message", 81);
		return result;
	}
	
	static byte[] getContent(TElASN1ConstrainedTag Tag, int Index, int TagId)
	{
		// The field must be primitive; its content array is returned as stored.
		return ((TElASN1SimpleTag)getField(Tag, Index, TagId)).getContent();
	}
	
	static int readInteger(byte[] Content)
	{
		// Big-endian two's complement: {0x01} is 1 and {0xFF} is -1; beyond four octets, only the
		// low 32 bits remain.
		return Content.length == 0 ? 0 : new BigInteger(Content).intValue();
	}
}
