/*
 * Concrete flowable type that adds nothing to FlowableDefaults.
 */
package app.convert;

import app.flow.FlowableDefaults;

public final class Converter<T> extends FlowableDefaults<T> {
}
