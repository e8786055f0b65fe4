/*
 * Speaks a small part of LDAPv3 over a plain TCP socket. bind must come first: it opens the socket
 * and sends an anonymous simple bind, and the connection counts as active only when the server
 * answers with result code 0. search then sends one request and reads messages until search done,
 * and unbind sends the unbind request and closes the socket. Every request goes through send,
 * which wraps it with the next message ID, and readMessage reads each reply whole.
 */
package ObnoRix.LDAP;

import java.io.*;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.*;

import org.freepascal.rtl.TObject;

public class TElLDAPSClient extends TObject
{
	protected String FAddress;
	protected int FPort = SBLDAPSClient.SB_LDAP_PORT;
	protected Socket FSocket;
	protected boolean FActive;
	/**
	 * Pre-incremented in send, so the first request carries ID 1.
	 */
	protected int FMessageID;
	
	public void setAddress(String Address)
	{
		FAddress = Address;
	}
	
	public void setPort(int Port)
	{
		FPort = Port;
	}
	
	public boolean getActive()
	{
		return FActive;
	}
	
	public void bind()
	{
		try
		{
			FSocket = new Socket(FAddress, FPort);
			// BindRequest (0x60) with version 3, an empty name and an empty simple password ([0],
			// 0x80).
			send(tlv(0x60, num(2, 3), str(4, ""), str(0x80, "")));
			byte[][] Buf = {readMessage()};
			// A refused bind leaves FActive false without throwing; a malformed reply, or one that
			// is not a bind response, throws.
			FActive = new TElLDAPBindResponseMessage(Buf, 0, Buf[0].length).getSuccess();
		}
		catch (IOException E)
		{
			throw new EElLDAPSClientError(E.getMessage(), 81);
		}
	}
	
	public TElLDAPResponse search(String BaseObject, int Scope, String Filter, String[] Attributes, boolean TypesOnly)
	{
		TElLDAPResponse result = new TElLDAPResponse();
		try
		{
			// derefAliases never, no size or time limit
			send(tlv(0x63, str(4, BaseObject), num(0x0A, Scope), num(0x0A, 0), num(2, 0), num(2, 0),
				tlv(1, new byte[] {(byte)(TypesOnly ? 0xFF : 0)}), encodeFilter(Filter, new int[1]), tlv(0x30, Arrays.stream(Attributes).map(A -> str(4, A)).toArray(byte[][]::new))));
			while (true)
			{
				byte[][] Buf = {readMessage()};
				TElLDAPMessage Message = new TElLDAPMessage();
				Message.loadFromBuffer(Buf, 0, Buf[0].length);
				// Search done (0x65) ends the loop without its result code being read; messages
				// other than entries are dropped.
				if (Message.getCode() == 0x65)
					break;
				if (Message.getCode() == 0x64)
					result.FMessages.add(new TElLDAPSearchEntryMessage(Buf, 0, Buf[0].length));
			}
		}
		catch (IOException E)
		{
			throw new EElLDAPSClientError(E.getMessage(), 81);
		}
		return result;
	}
	
	public void unbind()
	{
		FActive = false;
		if (FSocket == null)
			return;
		// Try-with-resources closes the socket even when the unbind write fails; a second unbind
		// returns at the null check.
		try (Socket Connection = FSocket)
		{
			send(tlv(0x42));
		}
		catch (IOException E)
		{
			// closed either way
		}
		FSocket = null;
	}
	
	@Override
	public void Destroy()
	{
		unbind();
		super.Destroy();
	}
	
	void send(byte[] Op) throws IOException
	{
		FSocket.getOutputStream().write(tlv(0x30, num(2, ++FMessageID), Op));
	}
	
	// One whole TLV; a cut one fails to parse
	byte[] readMessage() throws IOException
	{
		DataInputStream In = new DataInputStream(FSocket.getInputStream());
		byte[] Head = {In.readByte(), In.readByte()};
		// A length byte with its top bit set gives the count of length octets that follow; e.g. 30
		// 82 01 00 reads two octets and then 256 content bytes.
		byte[] Octets = In.readNBytes(Head[1] < 0 ? Head[1] & 0x7F : 0);
		byte[] Content = In.readNBytes(Head[1] < 0 ? new BigInteger(1, Octets).intValue() : Head[1]);
		return ByteBuffer.allocate(2 + Octets.length + Content.length).put(Head).put(Octets).put(Content).array();
	}
	
	// Encodes the RFC 4515 filter at Filter[Pos[0]], moving Pos[0] past it
	static byte[] encodeFilter(String Filter, int[] Pos)
	{
		char Op = Filter.charAt(Pos[0] + 1);
		if (Op == '&' || Op == '|' || Op == '!')
		{
			ArrayList<byte[]> Items = new ArrayList<>();
			// Children are read while the next character opens another one; the closing
			// parenthesis is skipped afterwards.
			for (Pos[0] += 2; Filter.charAt(Pos[0]) == '('; )
				Items.add(encodeFilter(Filter, Pos));
			Pos[0]++;
			return tlv(Op == '&' ? 0xA0 : Op == '|' ? 0xA1 : 0xA2, Items.toArray(new byte[0][]));
		}
		int End = Filter.indexOf(')', Pos[0]);
		String Item = Filter.substring(Pos[0] + 1, End);
		Pos[0] = End + 1;
		int Equals = Item.indexOf('=');
		// The character before '=' picks >= (0xA5), <= (0xA6) or ~= (0xA8); otherwise TagId is -1
		// and the filter is plain equality.
		int TagId = "><~".indexOf(Item.charAt(Equals - 1));
		String Value = Item.substring(Equals + 1);
		// attr=* becomes a present filter (0x87) holding just the name, so (mail=*) gives 87 04
		// followed by mail.
		if (TagId < 0 && Value.equals("*"))
			return str(0x87, Item.substring(0, Equals));
		return tlv(TagId < 0 ? 0xA3 : new int[] {0xA5, 0xA6, 0xA8}[TagId], str(4, Item.substring(0, TagId < 0 ? Equals : Equals - 1)), str(4, Value));
	}
	
	static byte[] tlv(int TagId, byte[]... Parts)
	{
		ByteArrayOutputStream Content = new ByteArrayOutputStream();
		for (byte[] Part : Parts)
			Content.writeBytes(Part);
		int Len = Content.size();
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		result.write(TagId);
		// The long form always uses four length octets: 0x84 and three bytes here, then the low
		// byte written below; 300 gives 84 00 00 01 2C.
		if (Len > 0x7F)
			result.writeBytes(new byte[] {(byte)0x84, (byte)(Len >>> 24), (byte)(Len >>> 16), (byte)(Len >>> 8)});
		result.write(Len);
		result.writeBytes(Content.toByteArray());
		return result.toByteArray();
	}
	
	static byte[] str(int TagId, String S)
	{
		return tlv(TagId, S.getBytes(StandardCharsets.UTF_8));
	}
	
	static byte[] num(int TagId, int Value)
	{
		// Minimal two's complement, so 3 gives 02 01 03 and 128 gives 02 02 00 80.
		return tlv(TagId, BigInteger.valueOf(Value).toByteArray());
	}
}
