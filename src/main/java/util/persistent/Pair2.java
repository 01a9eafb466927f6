/*
 * An immutable, serializable key/value pair. Equality and hashing compare both components and
 * treat two null components as equal.
 */
package util.persistent;

import java.io.Serializable;

/**
 * Immutable pair (two element tuple).
 */
final class Pair2<K, V> implements Serializable
{
	public final K key;
	public final V value;
	
    public Pair2(K key, V value)
    {
		this.key = key;
		this.value = value;
    }

	@SuppressWarnings("unchecked")
	@Override public boolean equals(Object obj)
	{
		if(!(obj instanceof Pair2<?,?>)) return false;
		Pair2<K,V> other = (Pair2<K,V>)obj;
		return (this.key == null ? other.key == null : this.key.equals(other.key)) &&
			   (this.value == null ? other.value == null : this.value.equals(other.value));
	}
	
	@Override public int hashCode()
	{
		// XOR of the component hashes keeps equal pairs at equal hashes, but a swapped pair such
		// as (a,b) and (b,a) hashes the same.
		return (this.key == null ? 0 : this.key.hashCode())^(this.value == null ? 0 : this.value.hashCode());
	}
	
	@Override public String toString()
	{
		return this.key+"="+this.value;
	}
}
