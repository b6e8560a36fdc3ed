// Stand-in for Auth0's account class (sign-in service SDK, obfuscated name H1.a_2): the tenant that the sign-in stand-in serves.
package H1

class a_2
