// Stands in for TObject of Free Pascal's runtime for the JVM: the root class.
package org.freepascal.rtl;

public class TObject
{
	public void Destroy()
	{
	}
}
