/*
 * Converts an InterpreterConfig into a new org.tensorflow.lite.b_2.a_2, copying only the values
 * that are set.
 */
package app.tflite.mapping;

import interpreter.InterpreterConfig;

public abstract class TfLiteOptionsMapper {

    public static final org.tensorflow.lite.b_2.a_2 toBuilder(InterpreterConfig config) {
        return buildOptions(config);
    }

    public static final org.tensorflow.lite.b_2.a_2 buildOptions(InterpreterConfig config) {
        org.tensorflow.lite.b_2.a_2 builder = new org.tensorflow.lite.b_2.a_2();
        Boolean bool = config.getFlag();
        // A null flag leaves b uncalled, so the builder keeps its own default.
        if (bool != null) {
            builder.b(bool.booleanValue());
        }
        Number number = config.getCount();
        // intValue truncates, so a count of 2.7 becomes 2.
        if (number != null) {
            builder.a(number.intValue());
        }
        return builder;
    }
}
