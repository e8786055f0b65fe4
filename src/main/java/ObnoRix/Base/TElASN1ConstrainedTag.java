/*
 * Parses a run of BER/DER TLVs into a tree. An element whose identifier has the constructed bit
 * 0x20 becomes a nested tag, parsed within its own content bounds; any other element keeps a copy
 * of its content octets. Children are appended to FFields in order, so a failed parse can leave
 * earlier children in place.
 */
package ObnoRix.Base;

import java.util.*;

public class TElASN1ConstrainedTag extends TElASN1CustomTag
{
	protected final ArrayList<TElASN1CustomTag> FFields = new ArrayList<>();
	
	public int getCount()
	{
		return FFields.size();
	}
	
	public TElASN1CustomTag getField(int Index)
	{
		return Index >= 0 && Index < FFields.size() ? FFields.get(Index) : null;
	}
	
	// Reads the TLVs in Size bytes from Start; false when they do not parse
	public boolean loadFromBuffer(byte[] Buffer, int Start, int Size)
	{
		int Pos = Start;
		int End = Start + Size;
		while (Pos < End)
		{
			if (End - Pos < 2)
				return false;
			byte Id = Buffer[Pos];
			int Len = Buffer[Pos + 1] & 0xFF;
			Pos += 2;
			// Long form: the low 7 bits count the length octets, from 1 to 4; e.g. 82 01 00 gives
			// length 256.
			if (Len > 0x7F)
			{
				int Count = Len & 0x7F;
				if (Count == 0 || Count > 4 || End - Pos < Count)
					return false;
				for (Len = 0; Count > 0; Count--)
					Len = (Len << 8) | (Buffer[Pos++] & 0xFF);
			}
			// A four-octet length with its top bit set turns negative and is rejected here, as is
			// any length running past End.
			if (Len < 0 || Len > End - Pos)
				return false;
			TElASN1CustomTag Tag = (Id & 0x20) != 0 ? new TElASN1ConstrainedTag() : new TElASN1SimpleTag();
			if (Tag instanceof TElASN1SimpleTag)
				((TElASN1SimpleTag)Tag).FContent = Arrays.copyOfRange(Buffer, Pos, Pos + Len);
			else if (!((TElASN1ConstrainedTag)Tag).loadFromBuffer(Buffer, Pos, Len))
				return false;
			Tag.FTagId = Id;
			FFields.add(Tag);
			Pos += Len;
		}
		return true;
	}
}
