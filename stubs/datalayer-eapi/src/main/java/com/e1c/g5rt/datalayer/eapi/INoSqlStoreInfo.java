// Stand-in for the maker's interface of the same name: the client API only hands it on.
package com.e1c.g5rt.datalayer.eapi;

/**
 * Describes the NoSQL store behind an event log.
 */
public interface INoSqlStoreInfo {
}
