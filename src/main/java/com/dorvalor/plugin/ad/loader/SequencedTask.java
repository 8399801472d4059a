/*
 * Runnable whose run just calls execute, carrying an int sequence (default 0) settable only within
 * its package.
 */
package com.dorvalor.plugin.ad.loader;

public abstract class SequencedTask implements Runnable {
    private int sequence = 0;

    final void setSequence(int sequence) {
        this.sequence = sequence;
    }

    // Runs the task body
    @Override
    public void run(){
        execute();
    }

    public abstract void execute();
}
