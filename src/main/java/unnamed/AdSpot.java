package unnamed;

public abstract class AdSpot implements Comparable{

        /**
         * Compares AdSpots based on their offset; equal offsets are ordered by descending tie breaker.
         */
        public int compareSpots(AdSpot spot) {
                // Earlier offsets sort first; equal offsets put the higher tie breaker first.
                // Example: tie breakers 1 and 2 at offset 10 order 2 before 1.
                int result = getOffset() - spot.getOffset();
                if (result == 0)
                        result = spot.getTieBreaker() - getTieBreaker();
                return result;
        }

        @Override
        public int compareTo(Object other) {
                return compareSpots((AdSpot)other);
        }

        public abstract int getOffset();

        public int getTieBreaker() {
            return 0;
        }
}
