package util.persistent;

/**
 * Immutable map from long keys to arbitrary values. Keys are represented as differences
 * from their parent in the tree. Insertion does not affect the previous version of the map in any way.
 * 
 * @param <V> The value type.
 */
final class PersistentTreeMap<V>
    {
		/**
		 * The shared empty node stands in for every leaf; size 0 marks it.
		 */
		static final PersistentTreeMap<Object> EMPTY = new PersistentTreeMap<Object>();
		
		// This is the difference from the parent key.
		private final long key;
		private final V value;
		private final int size;
		private final PersistentTreeMap<V> left;
		private final PersistentTreeMap<V> right;
		
		private PersistentTreeMap()
		{
			this.size = 0;
			this.key = 0;
			this.value = null;
			this.left = null;
			this.right = null;
		}
 
		/**
		 * Builds a node from the given parts, rotating once or twice when one side
		 * holds at least five times as many nodes as the other.
		 */
		private static <V> PersistentTreeMap<V> balance(long rootKey, V value, PersistentTreeMap<V> l, PersistentTreeMap<V> r)
		{
			// l and r must be relative
			final int l_size = l.size;
			final int r_size = r.size;
			// With at most one node below there is nothing to rotate.
			if(l_size+r_size <= 1)
			{
				return new PersistentTreeMap<V>(rootKey, value, l, r);
			}
			else if(l_size >= r_size * 5)
			{
				// Not balanced.
				final PersistentTreeMap<V> ll = l.left;
				final PersistentTreeMap<V> lr = l.right;
                if (lr.size < 2*ll.size)
                {
                        // Single rotation: l becomes the root.
						return new PersistentTreeMap<V>(l.key + rootKey, l.value, ll
								, new PersistentTreeMap<V>(-l.key, value, lr.withKey(lr.key + l.key), r));
                }
                else
                {
                    // Double rotation: lr becomes the root.
                    final PersistentTreeMap<V> lrl = lr.left;
                    final PersistentTreeMap<V> lrr = lr.right;

                    return new PersistentTreeMap<V>(l.key + lr.key + rootKey, lr.value
                                    , new PersistentTreeMap<V>(-lr.key, l.value, ll, lrl.withKey(lrl.key + lr.key))
                                    , new PersistentTreeMap<V>(-l.key - lr.key, value, lrr.withKey(lrr.key + lr.key + l.key), r));
                }
			}
			else if(r_size >= l_size * 5)
			{
				// Not balanced.
				final PersistentTreeMap<V> rl = r.left;
				final PersistentTreeMap<V> rr = r.right;
				if(rl.size < 2*rr.size)
				{
					// Single rotation: r becomes the root.
					return new PersistentTreeMap<V>(r.key + rootKey, r.value,
							new PersistentTreeMap<V>(-r.key, value, l, rl.withKey(rl.key + r.key)), rr);
				}
				else
				{
					// Double rotation: rl becomes the root.
					final PersistentTreeMap<V> rll = rl.left;
					final PersistentTreeMap<V> rlr = rl.right;
					return new PersistentTreeMap<V>(rl.key+r.key+rootKey, rl.value,
							new PersistentTreeMap<V>(-r.key-rl.key, value, l, rll.withKey(rll.key+rl.key+r.key)),
							new PersistentTreeMap<V>(-rl.key, r.value, rlr.withKey(rlr.key+rl.key), rr));
				} 
			}
			else
			{
				return new PersistentTreeMap<V>(rootKey, value, l, r);
			}
		}
		
		private PersistentTreeMap<V> withChildren(PersistentTreeMap<V> l, PersistentTreeMap<V> r)
		{
			// Unchanged children keep the same node, so a put that changes nothing allocates
			// nothing on the way up.
			if(l == this.left && r == this.right)
			{
				return this;
			}
			else
			{
				return balance(this.key, this.value, l, r);
			}
		}
		
		private PersistentTreeMap<V> withKey(long newKey)
		{
			// The empty node keeps key 0 so it stays shared.
			if(this.size == 0 || newKey == this.key)
			{
				return this;
			}
			else
			{
				return new PersistentTreeMap<V>(newKey, this.value, this.left, this.right);
			}
		}
		
		/**
		 * @param k The key, relative to this node's parent.
		 * @return The value stored under the key, or null.
		 */
		V get(long k)
		{
			if(this.size == 0) return null;
			// Subtracting this.key makes k relative to the child.
			if(k < this.key) return this.left.get(k - this.key);
			if(k > this.key) return this.right.get(k - this.key);
			return this.value;
		}
		
		PersistentTreeMap<V> put(long k, V v)
		{
			// Passing the empty node as both children gives the new leaf size 1.
			if(this.size == 0) return new PersistentTreeMap<V>(k, v, this, this);
			if(k < this.key) return this.withChildren(this.left.put(k - this.key, v), this.right);
			if(k > this.key) return this.withChildren(this.left, this.right.put(k - this.key, v));
			// Returning this when the reference is the same lets withChildren skip rebuilding the
			// parents.
			if(v == this.value) return this; 
			return new PersistentTreeMap<V>(k, v, this.left, this.right);			
		}
		
		private PersistentTreeMap(long key, V value, PersistentTreeMap<V> l, PersistentTreeMap<V> r)
		{
			this.key = key;
			this.value = value;
			this.left = l; 
			this.right = r;
			// Node counts drive the factor-of-5 check in balance().
			this.size = l.size + 1 + r.size;
		}
    }
