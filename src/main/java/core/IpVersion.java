/*
 * The tunnel's IP family. DukeVpnService builds an IPv6 tunnel only for IPv6.
 */
package core;

public enum IpVersion {
	IPv4, IPv6
}
