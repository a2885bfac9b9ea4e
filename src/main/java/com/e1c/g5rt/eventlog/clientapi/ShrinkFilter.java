package com.e1c.g5rt.eventlog.clientapi;

import java.util.Collections;
import java.util.List;

/**
 * Фильтр для сокращения журнала регистрации
 */
public final class ShrinkFilter {
  /**
   * Постоянное хранение записей
   */
  public static final int ENDLESS_STORAGE = -1;
  /**
   * Read-only view over the caller's list, so later changes to that list still show through.
   */
  private final List<ShrinkFilterPredicate> predicates;

  /**
   * Days kept back from today in UTC. ENDLESS_STORAGE (-1) adds no date limit in ShrinkSettings.
   */
  private final int keepDays;

  /**
   * Конструктор объекта настроек обрезки
   *
   * @param predicates условия для удаления
   * @param keepDays   глубина хранилища в днях относительно текущего дня UTC
   */
  public ShrinkFilter(List<ShrinkFilterPredicate> predicates, int keepDays) {
    this.predicates = Collections.unmodifiableList(predicates);
    this.keepDays = keepDays;
  }

  /**
   * Набор условий для фильтра обрезки
   *
   * @return - список условий для обрезки
   */
  public List<ShrinkFilterPredicate> getPredicates() {
    return predicates;
  }

  /**
   * Максимальное количество дней от текущего дня UTC, за которое оставить записи
   */
  public int getKeepDays() {
    return keepDays;
  }

  /**
   * Условие фильтра для обрезки
   */
  public static final class ShrinkFilterPredicate {
    private final String fieldName;
    private final Object value;

    public ShrinkFilterPredicate(String fieldName, Object value) {
      this.fieldName = fieldName;
      this.value = value;
    }

    public String getFieldName() {
      return fieldName;
    }

    public Object getValue() {
      return value;
    }
  }
}
