package com.e1c.g5rt.eventlog.clientapi;

import java.io.Closeable;
import java.util.Iterator;
import java.util.Map;

/**
 * Представление источника данных для параллельного импорта журнала регистрации.
 *
 * <p> Для использования параллельного импорта пользователь должен предоставить
 * список ImportSource'ов.</p>
 */
public interface IParallelImportSource extends Closeable {
  /**
   * Возвращает ключ источника.
   *
   * @return - ключ, в соответствии с которым выполняется загрузка событий
   */
  public String getKey();

  /**
   * Возвращает итератор событий источника в виде значений свойств.
   */
  public Iterator<Map<String, Object>> getEvents();
}
