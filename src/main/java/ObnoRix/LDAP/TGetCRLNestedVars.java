package ObnoRix.LDAP;

// Frame for getCRL's nested routines, which share nothing
public class TGetCRLNestedVars
{
}
