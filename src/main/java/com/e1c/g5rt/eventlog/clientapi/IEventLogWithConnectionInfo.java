/*
 * Event log that also exposes the connection details of its NoSQL store.
 */
package com.e1c.g5rt.eventlog.clientapi;

import com.e1c.g5rt.datalayer.eapi.INoSqlStoreInfo;

public interface IEventLogWithConnectionInfo extends IEventLog {

    INoSqlStoreInfo getNoSqlConnectionInfo();
}
