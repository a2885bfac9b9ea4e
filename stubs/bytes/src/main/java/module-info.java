// Stand-in for the maker's com.e1c.g5rt.bytes module: only the members the event log client API uses.
module com.e1c.g5rt.bytes {
    exports com.e1c.g5rt.bytes;
}
