package com.e1c.g5rt.eventlog.clientapi;

import java.util.Collection;

/**
 * Параллельный импорт журнала регистрации
 */
public interface IParallelEventImporter {
  
  /**
   * <p> Импорт событий из набора источников в журнал регистрации.</p>
   * 
   * @return число импортированных событий 
   */
  int doImport(Collection<? extends IParallelImportSource> sources);
}
