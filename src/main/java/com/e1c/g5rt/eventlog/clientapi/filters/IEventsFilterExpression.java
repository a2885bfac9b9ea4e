package com.e1c.g5rt.eventlog.clientapi.filters;

/**
 * Базовый интерфейс фильтра событий
 */
public interface IEventsFilterExpression {
  /**
   * Создание логического "И"
   */
  public static EventsFilterAnd and() {
    // Factories return concrete types so that add() calls can be chained.
    return new EventsFilterAnd();
  }

  /**
   * Создание логического "ИЛИ"
   */
  public static EventsFilterOr or() {
    return new EventsFilterOr();
  }

  /**
   * Создание простого фильтра по равенству <code>field = value</code>
   */
  public static EventsFilterEquals equals(String name, Object value) {
    // These constructors reject a null or empty name and null values with
    // IllegalArgumentException.
    return new EventsFilterEquals(name,  value);
  }

  /**
   * Создание простого фильтра по отрицательному равенству <code>field != value</code>
   */
  public static EventsFilterNotEquals notEquals(String name, Object value) {
    return new EventsFilterNotEquals(name, value);
  }

  /**
   * Создание простого фильтра по нахождению в диапазоне
   * <code>field IN [minValue..maxValue]</code>
   */
  public static EventsFilterRange range(String name, Object minValue, Object maxValue) {
    return new EventsFilterRange(name, minValue, maxValue);
  }

  /**
   * Диспетчер обработки фильтра.
   * @param visitor посетитель, обрабатывающий фильтр. Можно использовать для
   *                того, чтобы представить фильтр в виде, подходящем для клиентского кода.
   * @param <TResult> тип результата посещения.
   * @return результат обработки фильтра посетителем.
   */
  public abstract <TResult> TResult accept(IFilterVisitor<TResult> visitor);
}
