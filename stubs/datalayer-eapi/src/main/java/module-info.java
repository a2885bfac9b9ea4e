// Stand-in for the maker's com.e1c.g5rt.datalayer.eapi module: only the types the event log client API uses.
module com.e1c.g5rt.datalayer.eapi {
    exports com.e1c.g5rt.datalayer.eapi;
}
