/*
 * Keeps a flat list that is used in three ways: as consecutive key/value string pairs, as bindings
 * searched by assignable type, and as from/to type pairs for matching conversions. put validates
 * its arguments, drops every pair whose key matches ignoring case, then appends the new pair at
 * the end.
 */
package app.transform;

import check.Preconditions;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;

import registry.TypeBinding;

public final class PairList {
    public final ArrayList pairs;

    /**
     * The argument only selects the initial capacity: 4 gives 20, and any other value gives the
     * default.
     */
    public PairList(int i) {
        switch (i) {
            case 1:
                this.pairs = new ArrayList();
                return;
            case 2:
                this.pairs = new ArrayList();
                return;
            case 3:
                this.pairs = new ArrayList();
                return;
            case 4:
                this.pairs = new ArrayList(20);
                return;
            default:
                this.pairs = new ArrayList();
                return;
        }
    }

    public void add(String key, String value)
    {
        this.pairs.add(key);
        this.pairs.add(value.trim());
    }

    /**
     * Returns the factory of the first binding whose type is key or one of its supertypes, or null
     * if none matches.
     */
    public synchronized Encoder find(Class key) {
        int size = this.pairs.size();
        for (int i = 0; i < size; i++) {
            TypeBinding binding = (TypeBinding) this.pairs.get(i);
            if (binding.type.isAssignableFrom(key)) {
                return binding.factory;
            }
        }
        return null;
    }

    /**
     * If targetClass already accepts sourceClass, the result is just targetClass. Otherwise
     * targetClass is added once for each matching pair, so the list can hold duplicates or be
     * empty.
     */
    public synchronized ArrayList collectMatches(Class sourceClass, Class targetClass) {
        ArrayList result = new ArrayList();
        if (targetClass.isAssignableFrom(sourceClass)) {
            result.add(targetClass);
            return result;
        }
        for (ThreadLocalStorage pair : (ArrayList<ThreadLocalStorage>) this.pairs) {
            boolean matches = pair.from.isAssignableFrom(sourceClass) && targetClass.isAssignableFrom(pair.to);
            if (matches) {
                result.add(targetClass);
            }
        }
        return result;
    }

    /**
     * Checks even indices only. After removing a key and its value, i steps back 2 so the pair
     * that moved into slot i is checked too.
     */
    public void removeKey(String key) {
        int i = 0;
        while (i < this.pairs.size()) {
            if (key.equalsIgnoreCase((String) this.pairs.get(i))) {
                this.pairs.remove(i);
                this.pairs.remove(i);
                i -= 2;
            }
            i += 2;
        }
    }

    public void put(String key, String value) {
        Preconditions.checkKey(key);
        Preconditions.checkValue(value, key);
        removeKey(key);
        add(key, value);
    }
}
