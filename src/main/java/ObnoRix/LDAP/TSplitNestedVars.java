package ObnoRix.LDAP;

// Frame for split's nested routines, which share nothing
public class TSplitNestedVars
{
}
