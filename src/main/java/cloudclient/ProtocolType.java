/*
 * Enumerates four protocol types: RPC, ROA, RESTFUL and ANY.
 */
package cloudclient;

public enum ProtocolType {
    RPC,
    ROA,
    RESTFUL,
    ANY
}
