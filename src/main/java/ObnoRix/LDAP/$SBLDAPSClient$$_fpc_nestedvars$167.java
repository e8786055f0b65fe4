package ObnoRix.LDAP;

// Frame for split's nested routines, which share nothing
public class $SBLDAPSClient$$_fpc_nestedvars$167
{
}
