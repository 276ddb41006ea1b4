package com.tortedex.core.mvc.leaf;

import javax.annotation.PostConstruct;

import org.springframework.stereotype.Component;

/**
 * Snowflake ids: milliseconds since EPOCH, then a 10-bit worker id, then a 12-bit sequence within
 * the millisecond.
 */
@Component
public class SnowflakeIDGenImpl implements IDGen {
    // 2020-01-01 00:00:00 UTC
    private static final long EPOCH = 1577836800000L;
    private static final int WORKER_ID_BITS = 10;
    private static final int SEQUENCE_BITS = 12;
    private static final long SEQUENCE_MASK = (1L << SEQUENCE_BITS) - 1;

    private long workerId;
    private long sequence;
    private long lastTimestamp;

    @PostConstruct
    @Override
    public boolean init() {
        workerId = 0L;
        sequence = 0L;
        lastTimestamp = -1L;
        return true;
    }

    @Override
    public synchronized Long get() {
        // A clock that steps back keeps the last millisecond, so ids still increase.
        long timestamp = Math.max(System.currentTimeMillis(), lastTimestamp);
        if (timestamp == lastTimestamp) {
            sequence = (sequence + 1) & SEQUENCE_MASK;
            if (sequence == 0) {
                // 序列号用完, 等待下一毫秒
                while (timestamp <= lastTimestamp) {
                    timestamp = System.currentTimeMillis();
                }
            }
        } else {
            sequence = 0L;
        }
        lastTimestamp = timestamp;
        return ((timestamp - EPOCH) << (WORKER_ID_BITS + SEQUENCE_BITS)) | (workerId << SEQUENCE_BITS) | sequence;
    }
}
