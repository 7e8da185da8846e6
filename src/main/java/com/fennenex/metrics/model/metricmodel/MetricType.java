package com.fennenex.metrics.model.metricmodel;

/**
 * Kinds of metric; the numeric value is the key of each entry in config_metrics_types.
 */
public enum MetricType {
    /**
     * Keep these numbers unchanged; they are the keys in config_metrics_types.
     */
    AD_REQUEST(1),
    AD_SHOWN(2),
    ST_MOMENT_IN_GAME(3),
    ND_MOMENT_IN_GAME(4),
    BEGINS_TUTORIAL(5);

    private final int value;

    MetricType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
