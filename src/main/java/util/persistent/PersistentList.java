package util.persistent;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A persistent list. Prepending or removing elements keeps the previous list
 * version untouched.
 * @param <E> The list data type.
 */
final class PersistentList<E> implements Iterable<E>
{
	/**
	 * Shared by every element type; its null head and tail are only read after checking count.
	 */
	private static final PersistentList<Object> EMPTY = new PersistentList<Object>(); 
	
	private final int count;
	final E head;
	final PersistentList<E> tail;
	
	/**
	 * Empty list constructor.
	 */
	private PersistentList()
	{
		this.count = 0;
		this.head = null;
		this.tail = null;
	}
	
	/**
	 * Returns the shared empty list.
	 * @param <E> The list data type.
	 * @return An empty persistent list instance.
	 */
	@SuppressWarnings("unchecked")
	public static <E> PersistentList<E> empty()
	{
		// The unchecked cast holds because the empty list stores no element of any type.
		return (PersistentList<E>)EMPTY;
	}
		
	/**
	 * Creates an iterator instance positioned at the element with the given index.
	 * @param index The element position. Must be between 0 and <code>size()</code> inclusive or an exception will be thrown.
	 * @return The iterator instance.
	 */
	private Iterator<E> iteratorFrom(int index)
	{
		return new ListIterator2<E>(this.nodeAt(index));
	}
		
	/**
	 * Creates a list from this one and without the first occurrence of the given element.
	 * @param e The element to remove.
	 * @return A list without the given element.
	 */
	private PersistentList<E> removeElement(Object e)
	{
		if(this.count == 0) return this;
		// Only the first match is dropped; the tail after it is returned as is, not copied.
		if(this.head.equals(e)) return this.tail;
		
		PersistentList<E> r = this.tail.removeElement(e);
		
		// Nothing was removed further down, so the same instance is returned and no nodes are
		// copied.
		if(r == this.tail) return this;
		
		return new PersistentList<E>(this.head, r);
	}
	
	/**
	 * Returns the subList that has the element at position 'index' as
	 * its first. Valid for 0 &lt;= index &lt;= size()
	 * @param index The index of the element that will become first in the resulting list.
	 * @return The resulting list.
	 */
	private PersistentList<E> nodeAt(int index)
	{
		// index == count is allowed and yields the empty list at the end.
		if(index < 0 || index > this.count) throw new IndexOutOfBoundsException();
		if(index == 0) return this;
		
		return this.tail.nodeAt(index - 1);
	}
	
	/**
	 * Removes the element at the given position.
	 * @param index The element position. Must be between 0 and <code>size()</code> inclusive or an exception will be thrown.
	 * @return A list without the element at the given position.
	 */
	public PersistentList<E> removeAt(int index)
	{
		// Removal goes by position, so with duplicates only the element at the index goes; the
		// nodes after it are shared, not copied.
		if(index < 0 || index > this.count) throw new IndexOutOfBoundsException();
		if(index == this.count) return this;
		if(index == 0) return this.tail;
		return new PersistentList<E>(this.head, this.tail.removeAt(index - 1));
	}
	
	/**
	 * Returns the element at the given position.
	 * @param index The position. Must be between 0 and <code>size()</code> inclusive or an exception will be thrown;
	 * <code>size()</code> yields null.
	 * @return The element the given position.
	 */
	public E get(int index)
	{
		if(index < 0 || index > this.count) throw new IndexOutOfBoundsException();
		try
		{
			// At index == size the iterator starts on the empty list, and next() returns its null
			// head.
			return this.iteratorFrom(index).next();
		}
		catch(NoSuchElementException e)
		{
			throw new IndexOutOfBoundsException("Index: "+index);
		}
	}

    /**
	 * Returns the iterator over this list.
	 * The iterator doesn't <i>own</i> any resources thus <tt>Iterator.remove()</tt> is not supported. 
	 * @return an Iterator.
	 */
	@Override public Iterator<E> iterator()
	{
		return this.iteratorFrom(0);
	}

	/**
	 * @param e The element to prepend to the list.
	 * @return The list with the given element prepended.
	 */
	public PersistentList<E> prepend(E e)
	{
		return new PersistentList<E>(e, this);
	}

	/**
     * @return The number of elements in this list.
     */
	public int size()
	{
		return this.count;
	}
	
	
	private PersistentList(E e, final PersistentList<E> rest)
	{
		this.head = e;
		this.tail = rest;
		// Storing the count makes size() constant time; rest is shared, never copied.
		this.count = rest.count+1;
	}
	
	/**
	 * Iterator implementation.
	 */
	private static class ListIterator2<E> implements Iterator<E>
	{
		private PersistentList<E> node;
		
		/**
		 * Construct an iterator starting at a given position in a list.
		 * @param e The list element that will be the first element of the iteration.
		 */
		public ListIterator2(PersistentList<E> e)
		{
			this.node = e;
		}
		
		@Override public boolean hasNext()
		{
			// The empty list is the only node with count 0, so iteration stops there.
			return this.node.count > 0;
		}
		
		@Override public E next()
		{
			// next() does not check hasNext(); callers must.
			final E result = this.node.head;
			this.node = this.node.tail;
			return result;
		}
	
		/*
		 * Unsupported operation: a removal must not affect previous versions of the list.
		 */
		@Override public void remove()
		{
			throw new UnsupportedOperationException();
		}
	}
}
