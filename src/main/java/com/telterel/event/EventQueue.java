package com.telterel.event;

import android.view.MotionEvent;

import java.util.ArrayList;

/**
	 * Handles events
	 * 
	 */
	public class EventQueue {

		/**
		 * Messages stay here until a listener marks them handled. Unhandled messages are offered
		 * again on every dispatch.
		 */
		private ArrayList pending = new ArrayList();
		private ArrayList handledMessages = new ArrayList();
		private ArrayList listeners = new ArrayList();
		
		/**
		 * Default constructor.
		 */
		EventQueue()
		{
		}
		
		/**
		 * Singleton.
		 */
		public static EventQueue getInstance()
		{
			// EventQueueHolder creates the instance on the first call. Class initialization runs
			// only once, even with concurrent callers.
			return EventQueueHolder.queue;
		}
		
		/**
		 * Queue event.
		 */
		public void post(int type, int id)
		{
			post(type, id, null);
		}
		
		/**
		 * Queue event.
		 */
		public void post(int type, int id, Object data)
		{
			enqueue(EventMessage.obtain(type, id, data));
		}
	
		/**
		 * Queue event. No event-action involved.
		 */
		public void post(int type, Object data)
		{
			enqueue(EventMessage.obtain(type, data));
		}
		
		/**
		 * Add event listener.
		 */
		public synchronized void addListener(EventListener listener)
		{
			// Null and duplicate listeners are ignored, so each listener is called once per
			// message.
			if(listener != null && !listeners.contains(listener))
				listeners.add(listener);
		}
		
		/**
		 * Post event message.
		 */
		public synchronized boolean enqueue(EventMessage message)
		{
		
			pending.add(message);
			
			return true;
		}
		
		/**
		 * Propagate events.
		 */
		public synchronized void dispatch()
		{
			// Reset
			handledMessages.clear();
			
			// Send all pending message to the listeners
			int pendingSize = pending.size();
						
			// The size is fixed before the loop, so messages a listener posts during dispatch wait
			// for the next call.
			for (int p = 0; p < pendingSize; p++)
			{
				// Listeners are tried in order. The first one that sets handled stops delivery to
				// the rest.
				for (int k = 0; k < listeners.size(); k++)
				{
					EventMessage msg = (EventMessage) pending.get(p);
					((EventListener) listeners.get(k)).handle(msg);

					// Check if event has been handled
					if(msg.handled)
					{
						// Mark message as handled and break
						handledMessages.add(msg);
						break;
					}
				}
				
			}
			
			int count = handledMessages.size();
			// Remove all handled messages from the queue and recycle them
			for (int k = 0; k < count; k++)
			{
				EventMessage msg = ((EventMessage) handledMessages.get(k));
				// Removal waits until every message has been offered, so the indices in the first
				// loop stay valid.
				pending.remove(msg);
				// Type 2 messages must carry a MotionEvent as data, because it is recycled along
				// with the message.
				if(msg.type == 2)
				{
					// Recycle motion event
					((MotionEvent)msg.data).recycle();
				}
				
				EventMessage.recycle(msg);
				
			}
			
		}
		
	}
