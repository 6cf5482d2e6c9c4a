/*
 * Callback CommManager uses to hand each Event decoded from watch data to its registered
 * receivers.
 */
package com.neusoft.archon.buddy.agent.services;

import com.neusoft.archon.buddy.agent.event.Event;

public interface EventReceiver {

    public void onReceiverEvent(Event event);

}
