package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.Function;

import org.junit.Test;

public class BlockTransformTest {

    private final Random random = new Random(7);

    private static final List<Field> WORDS = Arrays.asList(CipherState.class.getDeclaredFields());

    private CipherState randomState() throws IllegalAccessException {
        CipherState state = new CipherState();
        for (Field word : WORDS) {
            word.setLong(state, random.nextLong());
        }
        return state;
    }

    private static void run(Function<CipherState, BlockTransform> round, CipherState state) {
        round.apply(state).processBlock(new byte[16], new byte[16]);
    }

    @Test
    public void eachRoundIsABitslicedCircuitOverTheSharedState() throws IllegalAccessException {
        List<Function<CipherState, BlockTransform>> rounds = Arrays.asList(
                BitsliceSubstitution::new, BitslicedRound::new, CipherBlockProcessor::new, StateMixer::new);
        for (Function<CipherState, BlockTransform> round : rounds) {
            CipherState p = randomState();
            CipherState q = randomState();
            long mask = random.nextLong();
            CipherState mixed = new CipherState();
            long[] before = new long[WORDS.size()];
            for (int i = 0; i < before.length; i++) {
                Field word = WORDS.get(i);
                word.setLong(mixed, word.getLong(p) & mask | word.getLong(q) & ~mask);
                before[i] = word.getLong(p);
            }

            byte[] input = new byte[16];
            byte[] output = new byte[16];
            random.nextBytes(input);
            random.nextBytes(output);
            byte[] inputBefore = input.clone();
            byte[] outputBefore = output.clone();
            round.apply(p).processBlock(input, output);
            assertArrayEquals(inputBefore, input);
            assertArrayEquals(outputBefore, output);

            run(round, q);
            run(round, mixed);
            long[] after = new long[before.length];
            for (int i = 0; i < after.length; i++) {
                Field word = WORDS.get(i);
                after[i] = word.getLong(p);
                assertEquals(word.getName(), word.getLong(p) & mask | word.getLong(q) & ~mask, word.getLong(mixed));
            }
            assertNotEquals(Arrays.toString(before), Arrays.toString(after));
        }
    }
}
