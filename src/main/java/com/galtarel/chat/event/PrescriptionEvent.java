package com.galtarel.chat.event;

/**
 * Posted on the RxBus when the drugs of the prescription being written have changed.
 */
public class PrescriptionEvent {
}
