/*
 * Keeps FlagType entries keyed by their flag value, at most one per flag and sorted ascending by
 * flag, together with a bitmask that ORs every added flag. The mask gives a quick reject in
 * lookups and is compared first in equality and ordering; entries are then compared pairwise in
 * sorted order.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;

import java.util.Comparator;
import java.util.Iterator;

public class MaskEntryList implements Iterable<FlagType>, Comparator<FlagType>, Comparable<MaskEntryList> {
	protected final Array<FlagType> items;
	protected boolean sorted;
	protected long mask;

	public MaskEntryList() {
		this.items = new Array<FlagType>();
		this.sorted = true;
	}

	private final void addMask(long id) {
		mask |= id;
	}

	public final void add(FlagType entry) {
		// An entry whose flag is already present replaces the old one in place, so the order stays
		// sorted; a new flag is appended and the list is re-sorted.
		int n = indexOfId(entry.flag);
		if (n < 0) {
			addMask(entry.flag);
			items.add(entry);
			sorted = false;
		} else {
			items.set(n, entry);
		}
		sortItems();
	}

	public final void sortItems() {
		if (!sorted) {
			items.sort(this);
			sorted = true;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MaskEntryList)) {
			return false;
		}
		if (o == this) {
			return true;
		}
		return sameEntries((MaskEntryList) o, true);
	}

	@Override
	public int hashCode() {
		return computeHash();
	}

	@Override
	public final Iterator<FlagType> iterator() {
		return items.iterator();
	}

	protected int indexOfId(long id) {
		// Quick reject: with mask 0b101, id 0b100 passes and is searched, while 0b110 or 0 returns
		// -1 without a scan.
		if (containsMask(id)) {
			for (int i = 0; i < items.size; i++) {
				if (items.get(i).flag == id) {
					return i;
				}
			}
		}
		return -1;
	}

	public final boolean containsMask(long mask) {
		return mask != 0 && (this.mask & mask) == mask;
	}

	public final boolean sameEntries(MaskEntryList other, boolean compareEntries) {
		if (other == this) {
			return true;
		}
		if (other == null || mask != other.mask) {
			return false;
		}
		if (!compareEntries) {
			return true;
		}
		sortItems();
		other.sortItems();
		if (items.size != other.items.size) {
			return false;
		}
		for (int i = 0; i < items.size; i++) {
			if (!items.get(i).sameHash(other.items.get(i))) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final int compare(FlagType a, FlagType b) {
		return Long.compare(a.flag, b.flag);
	}

	public int computeHash() {
		sortItems();
		int s = items.size;
		// Example with mask 3 and two entries: hash starts at 74, then adds 3*h0*7 and 3*h1*49,
		// with mul kept to 16 bits; the top 32 bits are folded into the int result.
		long hash = mask + 0x47;
		for (int n = 0, mul = 1; n < s; ++n) {
			long e = mask * items.get(n).hashCode();
			mul = (mul * 0x07) & 0xFFFF;
			hash += e * mul;
		}
		return (int) (hash ^ (hash >> 32));
	}

	@Override
	public int compareTo(MaskEntryList other) {
		if (other == this)
			return 0;
		if (mask != other.mask) {
			return mask < other.mask ? -1 : 1;
		}

		sortItems();
		other.sortItems();
		if (items.size != other.items.size) {
			return items.size < other.items.size ? -1 : 1;
		}

		for (int i = 0; i < items.size; i++) {
			int cmp = items.get(i).compareTo(other.items.get(i));
			if (cmp != 0)
				return cmp < 0 ? -1 : cmp > 0 ? 1 : 0;
		}
		return 0;
	}
}
