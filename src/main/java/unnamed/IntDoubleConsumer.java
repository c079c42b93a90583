/*
 * Adapts separate int and double callbacks into one (int, double) callback, and chains two such
 * callbacks so that both receive the same pair.
 */
package unnamed;

import com.annimon.stream.function.IntConsumer;

public interface IntDoubleConsumer
{
    /** Accepts primitive (int, double) args. */
    void accept(final int intArg, final double doubleArg);

    /** A collection of operations on IntDoubleConsumer instances. */
    class IntDoubleConsumers
    {

        /**
         * Builds a consumer that first hands the int to intConsumer and then the double to
         * doubleConsumer; either may be null, and then that half of the pair is dropped.
         */
        public static IntDoubleConsumer toIntDoubleConsumer(final IntConsumer intConsumer, final DoubleAction doubleConsumer )
        {
            return new IntDoubleConsumer()
            {
                @Override
                public void accept(final int intArg, final double doubleArg)
                {
                    if ( intConsumer != null )
                        intConsumer.accept(intArg);
                    if ( doubleConsumer != null )
                        doubleConsumer.accept(doubleArg);
                }
            };
        }

        /**
         * Neither argument is null-checked; pConsumer1 runs before pConsumer2, and if pConsumer1
         * throws, pConsumer2 is not called.
         */
        public static IntDoubleConsumer andThen(final IntDoubleConsumer pConsumer1, final IntDoubleConsumer pConsumer2)
        {
            return new IntDoubleConsumer()
            {
                @Override
                public void accept(final int intArg, final double doubleArg) {
                    pConsumer1.accept(intArg, doubleArg);
                    pConsumer2.accept(intArg, doubleArg);
                }
            };
        }
    }
}
