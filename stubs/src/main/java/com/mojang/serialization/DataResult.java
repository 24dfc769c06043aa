// Stand-in for Mojang's DataFixerUpper serialization: a result or an error.
package com.mojang.serialization;

public final class DataResult<R> {
    private final R result;
    private final String error;

    private DataResult(R result, String error) { this.result = result; this.error = error; }

    public static <R> DataResult<R> success(R result) { return new DataResult<>(result, null); }
    /**
     * Takes a plain message; DataFixerUpper takes a supplier.
     */
    public static <R> DataResult<R> error(String message) { return new DataResult<>(null, message); }


    public R getOrThrow() {
        if (error != null) throw new IllegalStateException(error);
        return result;
    }
}
