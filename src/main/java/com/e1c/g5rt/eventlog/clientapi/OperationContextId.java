package com.e1c.g5rt.eventlog.clientapi;

import com.e1c.g5rt.bytes.ByteString;

import java.util.Objects;
import java.util.concurrent.ThreadLocalRandom;

import net.jcip.annotations.Immutable;

/**
 * Идентификатор контекста выполнения операции в клиентском приложении, для
 * связывания разных событий внутри одного запроса.
 */
@Immutable
public final class OperationContextId implements Comparable<OperationContextId> {
  private final ByteString id;

  /**
   * Создание контекста выполнения операции из представления в строку
   *
   * @param id - представление идентификатора в строку, обычно получается из {@link #serializeToBase64String()}
   * @return - десериализованный объект
   */
  public static OperationContextId deserializeFromBase64String(String id) {
    // Null and empty strings are rejected here rather than yielding an empty identifier.
    if (id == null || id.isEmpty()) throw new IllegalArgumentException();
    return new OperationContextId(ByteString.copyFromBase64String(id));
  }

  private OperationContextId(ByteString id) {
    this.id = id;
  }

  /**
   * Each new context draws 16 bytes from ThreadLocalRandom, so threads do not contend for a shared
   * generator.
   */
  public OperationContextId() {
    byte[] bytes = new byte[16];
    ThreadLocalRandom.current().nextBytes(bytes);
    this.id = ByteString.wrap(bytes);
  }

  /**
   * Сериализация контекста выполнения операции в строку для использования во внешних системах
   *
   * @return - строка в формате base64
   */
  public String serializeToBase64String() {
    return id.toBase64String();
  }

  /**
   * Returns the stored ByteString itself, not a copy.
   */
  public ByteString serializeToByteString() {
    return id;
  }

  @Override
  public String toString() {
    return id.toBase64String();
  }

  /**
   * Equality, hash and ordering all go by the byte content, so a deserialized id equals the id it
   * was serialized from.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    OperationContextId operationContextId = (OperationContextId) o;
    return Objects.equals(id, operationContextId.id);
  }

  @Override
  public int hashCode() {
    return id.hashCode();
  }

  @Override
  public int compareTo(OperationContextId operationContextId) {
    return id.compareTo(operationContextId.id);
  }
}
