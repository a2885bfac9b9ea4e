package com.e1c.g5rt.eventlog.clientapi;

/**
 * Параллельный экспорт журнала регистрации
 */
public interface IParallelEventExporter {
  /**
   * <p> Экспорт журнала регистрации с помощью писателей, создаваемых фабрикой.</p>
   * 
   * @param writerFactory - фабрика для создания писателей <em>{@link IEventWriterFactory}</em>
   * @return - количество записанных событий
   */
  public abstract int doExport(IEventWriterFactory writerFactory);
}
