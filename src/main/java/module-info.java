/**
 * Transitive requires give consumers the annotation, bytes, time and datalayer types that the
 * exported signatures use.
 */
module com.e1c.g5rt.eventlog.clientapi {
    requires transitive com.e1c.annotations;
	requires transitive jcip.annotations;
	requires transitive com.e1c.g5rt.bytes;
    requires transitive org.threeten.bp;
    requires transitive com.e1c.g5rt.datalayer.eapi;
    requires streamsupport;
    exports com.e1c.g5rt.eventlog.clientapi;
    exports com.e1c.g5rt.eventlog.clientapi.filters;
}
