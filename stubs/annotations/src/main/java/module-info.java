// Stand-in for the maker's com.e1c.annotations module: only the members the event log client API uses.
module com.e1c.annotations {
    exports com.e1c.annotations;
}
