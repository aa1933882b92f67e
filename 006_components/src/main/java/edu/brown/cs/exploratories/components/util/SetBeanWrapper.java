package edu.brown.cs.exploratories.components.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Delegates every Set call to the wrapped set and fires PROP_SET after each change. The old value
 * is always null and the new value is the wrapped set itself, not a copy.
 */
public class SetBeanWrapper extends BeanBaseImpl implements Set, Debug.Debugable, BeanBase {
  private static final String CLASSNAME =
      "edu.brown.cs.exploratories.components.util.SetBeanWrapper";
  private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);

  /**
   * Property name if a set property changes
   */
  public static final String PROP_SET = "set";

  /**
   * Set being wrapped by the bean
   */
  private Set set;

  /**
   * Create a new set bean wrapper with the given set as the set to wrap
   * @param set Set being wrapped by the bean
   */
  public SetBeanWrapper(Set set) {
    // The set is required, so delegated calls never see null.
    if (set == null) {
      throw new IllegalArgumentException();
    }
    this.set = set;
  }

  @Override
  public boolean add(Object o) throws UnsupportedOperationException,
  ClassCastException, IllegalArgumentException {
    boolean result = set.add(o);
    // Fires only when the set changed; adding an element already present returns false and fires
    // nothing.
    if (result) {
      firePropertyChange(PROP_SET, null, set);
    }
    return result;
  }

  @Override
  public boolean addAll(Collection c) throws UnsupportedOperationException,
  ClassCastException, IllegalArgumentException {
    boolean result = set.addAll(c);
    if (result) {
      firePropertyChange(PROP_SET, null, set);
    }
    return result;
  }

  @Override
  public void clear() throws UnsupportedOperationException {
    // Fires even when the set was already empty.
    set.clear();
    firePropertyChange(PROP_SET, null, set);
  }

  @Override
  public boolean contains(Object o) {
    return set.contains(o);
  }

  @Override
  public boolean containsAll(Collection c) {
    return set.containsAll(c);
  }

  /**
   * Equality and hashing follow the wrapped set, so the wrapper matches a plain set with the same
   * elements.
   */
  @Override
  public boolean equals(Object o) {
    return set.equals(o);
  }

  @Override
  public int hashCode() {
    return set.hashCode();
  }

  @Override
  public boolean isEmpty() {
    return set.isEmpty();
  }

  @Override
  public Iterator iterator() {
    // Wrapped so removals made through the iterator also fire PROP_SET.
    return new WrappedIterator(set.iterator());
  }

  @Override
  public boolean remove(Object o) throws UnsupportedOperationException {
    boolean result = set.remove(o);
    if (result) {
      firePropertyChange(PROP_SET, null, set);
    }
    return result;
  }

  @Override
  public boolean removeAll(Collection c) throws UnsupportedOperationException {
    boolean result = set.removeAll(c);
    if (result) {
      firePropertyChange(PROP_SET, null, set);
    }
    return result;
  }

  @Override
  public boolean retainAll(Collection c) throws UnsupportedOperationException {
    boolean result = set.retainAll(c);
    if (result) {
      firePropertyChange(PROP_SET, null, set);
    }
    return result;
  }

  @Override
  public int size() {
    return set.size();
  }

  @Override
  public Object[] toArray() {
    return set.toArray();
  }

  @Override
  public Object[] toArray(Object[] a) throws ArrayStoreException {
    return set.toArray(a);
  }

  /**
   * Set iterator that allows for bean property changes
   *
   */
  private class WrappedIterator implements Iterator {
    /**
     * Instance of iterator being wrapped by this wrapped iterator
     */
    Iterator iter;

    /**
     * Create a new wrapped iterator with the given iterator as iterator
     * to wrap
     * @param iter Iterator that it wraps
     */
    public WrappedIterator(Iterator iter) {
      if (iter == null) {
        throw new IllegalArgumentException();
      }
      this.iter = iter;
    }

    @Override
    public boolean hasNext() {
      return iter.hasNext();
    }

    @Override
    public Object next() throws NoSuchElementException {
      return iter.next();
    }

    @Override
    public void remove() throws UnsupportedOperationException,
    IllegalStateException {
      // Removes first, so when remove throws, no event fires.
      iter.remove();
      firePropertyChange(PROP_SET, null, set);
    }
  }
}
