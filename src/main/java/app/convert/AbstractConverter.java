/*
 * Abstract flowable base whose constructor accepts a source Converter and ignores it.
 */
package app.convert;

import app.flow.FlowableDefaults;

public abstract class AbstractConverter<T, R> extends FlowableDefaults<R> {
  public AbstractConverter(Converter source) {
  }
}
