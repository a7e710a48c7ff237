/*
 * Holds two groups of public static, non-final data: int fields named index… whose values run from
 * 0 to 73, and int arrays named values… that hold larger numbers. The class is abstract and
 * declares no constructor or method, so other code reads the data straight through
 * ResourceIds.name. Every value is set by a field initializer, which the JVM runs once when the
 * class is first initialized, for example on the first read of any field here. Nothing declared
 * here ties an index field to a particular array.
 */
package app.resources2;

// Constants for referencing resources

public abstract class ResourceIds {

    /**
     * The index fields are not final, so they are not compile-time constants. Each read fetches
     * the current value, and an assignment anywhere changes what every later reader sees. Values
     * repeat freely: indexz, indexz3, indexx1 and indexx4 all hold 1. A number therefore can never
     * be mapped back to one field name.
     */
    public static int indexz = 1;
    public static int indexz0 = 25;
    public static int indexz3 = 1;
    public static int indexz4 = 3;
    public static int indexz5 = 6;
    /**
     * indexa6=17 through indexz6=42 rise by one per letter, and the run goes on at indexA6=43.
     * Changing one member breaks the one-step spacing that its neighbours keep.
     */
    public static int indexz6 = 42;
    public static int indexy = 0;
    /**
     * The suffix-0 fields climb by one per letter from indexb0=0 to indexO0=41, except two jumps:
     * indexc0=1 to indexd0=3 and indexL0=37 to indexM0=39. indexV0 to indexX0 and indexS0 to
     * indexT0 start again from 0.
     */
    public static int indexy0 = 24;
    /**
     * The suffix-1 fields form short runs that each start at 0: indexw1 to indexy1, indexn1 to
     * indexo1, indexX1 to indexZ1 and indexQ1 to indexU1. indexr1 stands alone at 0.
     */
    public static int indexy1 = 2;
    /**
     * indexf2=0 through indexv2=16 step by one per letter, then jump to indexw2=19, indexx2=20 and
     * indexy2=21. Other suffix-2 runs start anew at indexA2=0, indexP2=0 and indexF2=1, so a
     * shared suffix does not mean a shared sequence.
     */
    public static int indexy2 = 21;
    /**
     * Suffix-3 numbering restarts at 0 in several places: indexy3, indexl3, indexa3, indexB3,
     * indexF3, indexJ3 and indexO3 all hold 0.
     */
    public static int indexy3 = 0;
    public static int indexy4 = 2;
    /**
     * indext5=0 through indexz5=6 count up by one. indexJ5=0 through indexZ5=16 form a longer run
     * of the same shape.
     */
    public static int indexy5 = 5;
    public static int indexy6 = 41;
    public static int indexx0 = 23;
    public static int indexx1 = 1;
    public static int indexx2 = 20;
    /**
     * indexw4=0 to indexz4=3 is one of several suffix-4 runs. Others are indexH4=0 to indexN4=6
     * and indexR4=2 to indexV4=6.
     */
    public static int indexx4 = 1;
    public static int indexx5 = 4;
    public static int indexx6 = 40;
    public static int indexw0 = 22;
    public static int indexw1 = 0;
    public static int indexw2 = 19;
    public static int indexw4 = 0;
    public static int indexw5 = 3;
    public static int indexw6 = 39;
    public static int indexv0 = 21;
    public static int indexv2 = 16;
    public static int indexv5 = 2;
    public static int indexv6 = 38;
    public static int indexu0 = 20;
    public static int indexu2 = 15;
    public static int indexu3 = 10;
    public static int indexu5 = 1;
    public static int indexu6 = 37;
    public static int indext0 = 19;
    public static int indext2 = 14;
    public static int indext3 = 9;
    public static int indext5 = 0;
    public static int indext6 = 36;
    public static int indexs0 = 18;
    public static int indexs2 = 13;
    public static int indexs3 = 8;
    public static int indexs4 = 0;
    public static int indexs6 = 35;
    public static int indexr0 = 17;
    public static int indexr1 = 0;
    public static int indexr2 = 12;
    public static int indexr3 = 7;
    public static int indexr6 = 34;
    public static int indexq0 = 16;
    public static int indexq2 = 11;
    public static int indexq3 = 6;
    public static int indexq6 = 33;
    public static int indexp0 = 15;
    public static int indexp2 = 10;
    public static int indexp3 = 4;
    public static int indexp6 = 32;
    public static int indexo0 = 14;
    public static int indexo1 = 1;
    public static int indexo2 = 9;
    public static int indexo3 = 3;
    public static int indexo6 = 31;
    public static int indexn0 = 13;
    public static int indexn1 = 0;
    public static int indexn2 = 8;
    public static int indexn3 = 2;
    public static int indexn6 = 30;
    public static int indexm0 = 12;
    public static int indexm2 = 7;
    public static int indexm3 = 1;
    public static int indexm4 = 0;
    public static int indexm6 = 29;
    public static int indexl0 = 11;
    public static int indexl2 = 6;
    public static int indexl3 = 0;
    public static int indexl6 = 28;
    public static int indexk0 = 10;
    public static int indexk2 = 5;
    public static int indexk6 = 27;
    public static int indexj0 = 9;
    public static int indexj2 = 4;
    public static int indexj3 = 12;
    public static int indexj6 = 26;
    public static int indexi0 = 8;
    public static int indexi2 = 3;
    public static int indexi3 = 11;
    public static int indexi5 = 9;
    public static int indexi6 = 25;
    public static int indexh0 = 7;
    public static int indexh2 = 2;
    public static int indexh3 = 7;
    public static int indexh5 = 8;
    public static int indexh6 = 24;
    public static int indexg0 = 6;
    public static int indexg2 = 1;
    public static int indexg3 = 6;
    public static int indexg5 = 7;
    public static int indexg6 = 23;
    public static int indexg7 = 2;
    public static int indexf0 = 5;
    public static int indexf2 = 0;
    public static int indexf3 = 5;
    public static int indexf5 = 6;
    public static int indexf6 = 22;
    public static int indexf7 = 1;
    public static int indexe0 = 4;
    public static int indexe3 = 4;
    public static int indexe5 = 5;
    public static int indexe6 = 21;
    public static int indexe7 = 0;
    public static int indexd0 = 3;
    public static int indexd2 = 6;
    public static int indexd3 = 3;
    public static int indexd5 = 4;
    public static int indexd6 = 20;
    public static int indexc0 = 1;
    public static int indexc2 = 5;
    public static int indexc3 = 2;
    public static int indexc5 = 3;
    public static int indexc6 = 19;
    /**
     * indexa7=71, indexb7=72 and indexc7=73 carry the suffix-6 numbering on past indexZ6=70.
     * indexe7, indexf7 and indexg7 restart at 0, 1 and 2. The value 73 is the highest that any
     * index field holds.
     */
    public static int indexc7 = 73;
    public static int indexb0 = 0;
    public static int indexb2 = 4;
    public static int indexb3 = 1;
    public static int indexb5 = 2;
    public static int indexb6 = 18;
    public static int indexb7 = 72;
    public static int indexa2 = 3;
    public static int indexa3 = 0;
    public static int indexa5 = 1;
    public static int indexa6 = 17;
    public static int indexa7 = 71;
    public static int indexZ1 = 2;
    public static int indexZ4 = 0;
    public static int indexZ5 = 16;
    public static int indexZ6 = 70;
    public static int indexY = 3;
    public static int indexY1 = 1;
    public static int indexY2 = 9;
    public static int indexY5 = 15;
    public static int indexY6 = 69;
    public static int indexX0 = 2;
    public static int indexX1 = 0;
    public static int indexX2 = 8;
    public static int indexX5 = 14;
    public static int indexX6 = 68;
    public static int indexW0 = 1;
    public static int indexW2 = 7;
    public static int indexW5 = 13;
    public static int indexW6 = 67;
    public static int indexV0 = 0;
    public static int indexV2 = 6;
    public static int indexV4 = 6;
    public static int indexV5 = 12;
    public static int indexV6 = 66;
    public static int indexU = 23;
    public static int indexU1 = 4;
    public static int indexU2 = 5;
    public static int indexU4 = 5;
    public static int indexU5 = 11;
    public static int indexU6 = 65;
    public static int indexT = 21;
    public static int indexT0 = 1;
    public static int indexT1 = 3;
    public static int indexT2 = 4;
    public static int indexT4 = 4;
    public static int indexT5 = 10;
    public static int indexT6 = 64;
    public static int indexS = 20;
    public static int indexS0 = 0;
    public static int indexS1 = 2;
    public static int indexS2 = 3;
    public static int indexS3 = 4;
    public static int indexS4 = 3;
    public static int indexS5 = 9;
    /**
     * The uppercase suffix-6 run steps by one from indexA6=43 to indexS6=61, then resumes at
     * indexT6=64. No field here holds 62 or 63.
     */
    public static int indexS6 = 61;
    public static int indexR = 19;
    public static int indexR1 = 1;
    public static int indexR2 = 2;
    public static int indexR3 = 3;
    public static int indexR4 = 2;
    public static int indexR5 = 8;
    public static int indexR6 = 60;
    public static int indexQ = 18;
    public static int indexQ1 = 0;
    public static int indexQ2 = 1;
    public static int indexQ3 = 2;
    public static int indexQ5 = 7;
    public static int indexQ6 = 59;
    public static int indexP = 17;
    public static int indexP2 = 0;
    public static int indexP3 = 1;
    public static int indexP4 = 10;
    public static int indexP5 = 6;
    public static int indexP6 = 58;
    public static int indexO = 16;
    public static int indexO0 = 41;
    public static int indexO3 = 0;
    public static int indexO4 = 9;
    public static int indexO5 = 5;
    public static int indexO6 = 57;
    public static int indexN = 15;
    public static int indexN0 = 40;
    public static int indexN2 = 10;
    public static int indexN4 = 6;
    public static int indexN5 = 4;
    public static int indexN6 = 56;
    public static int indexM = 14;
    public static int indexM0 = 39;
    public static int indexM2 = 9;
    public static int indexM4 = 5;
    public static int indexM5 = 3;
    public static int indexM6 = 55;
    public static int indexL = 13;
    public static int indexL0 = 37;
    public static int indexL2 = 8;
    public static int indexL3 = 2;
    public static int indexL4 = 4;
    public static int indexL5 = 2;
    public static int indexL6 = 54;
    public static int indexK = 12;
    public static int indexK0 = 36;
    public static int indexK2 = 7;
    public static int indexK3 = 1;
    public static int indexK4 = 3;
    public static int indexK5 = 1;
    public static int indexK6 = 53;
    public static int indexJ = 11;
    public static int indexJ0 = 35;
    public static int indexJ2 = 5;
    public static int indexJ3 = 0;
    public static int indexJ4 = 2;
    public static int indexJ5 = 0;
    public static int indexJ6 = 52;
    public static int indexI = 10;
    public static int indexI0 = 34;
    public static int indexI2 = 4;
    public static int indexI4 = 1;
    public static int indexI6 = 51;
    public static int indexH = 9;
    public static int indexH0 = 33;
    public static int indexH2 = 3;
    public static int indexH3 = 2;
    public static int indexH4 = 0;
    public static int indexH5 = 0;
    public static int indexH6 = 50;
    public static int indexG = 8;
    public static int indexG0 = 32;
    public static int indexG2 = 2;
    public static int indexG3 = 1;
    public static int indexG6 = 49;
    public static int indexF = 7;
    public static int indexF0 = 31;
    public static int indexF2 = 1;
    public static int indexF3 = 0;
    public static int indexF4 = 9;
    /**
     * indexA5 through indexF5 read 7, 8, 9, 10, 12, 14. After indexD5 the step widens from one to
     * two.
     */
    public static int indexF5 = 14;
    public static int indexF6 = 48;
    public static int indexE = 6;
    public static int indexE0 = 30;
    public static int indexE4 = 8;
    public static int indexE5 = 12;
    public static int indexE6 = 47;
    public static int indexD = 5;
    public static int indexD0 = 29;
    public static int indexD2 = 3;
    public static int indexD4 = 7;
    public static int indexD5 = 10;
    public static int indexD6 = 46;
    public static int indexC = 4;
    public static int indexC0 = 28;
    public static int indexC2 = 2;
    public static int indexC3 = 1;
    public static int indexC4 = 6;
    public static int indexC5 = 9;
    public static int indexC6 = 45;
    public static int indexB = 3;
    public static int indexB0 = 27;
    public static int indexB2 = 1;
    public static int indexB3 = 0;
    public static int indexB4 = 5;
    public static int indexB5 = 8;
    public static int indexB6 = 44;
    /**
     * The bare-letter fields do not form one sequence. indexA=2 through indexT=21 rise by one per
     * letter and indexU is 23, while indexy=0, indexz=1 and indexY=3 sit apart.
     */
    public static int indexA = 2;
    public static int indexA0 = 26;
    public static int indexA2 = 0;
    public static int indexA4 = 4;
    public static int indexA5 = 7;
    public static int indexA6 = 43;

    /**
     * Each values array is one shared mutable object: every reader gets the same reference, so
     * writing an element or reassigning the field is seen by all users. valuesa holds 29 ten-digit
     * numbers in ascending order. Five of them recur in valuese, and 2130968904 to 2130968909 is a
     * consecutive run that valuesh7 also holds.
     */
    public static int[] valuesa = {
        2130968657, 2130968664, 2130968665, 2130968904, 2130968905, 2130968906, 2130968907,
        2130968908, 2130968909, 2130968951, 2130968982, 2130968983, 2130969032, 2130969162, 2130969170, 2130969176,
        2130969177, 2130969181, 2130969201, 2130969225, 2130969352, 2130969508, 2130969571, 2130969590, 2130969591,
        2130969803, 2130969807, 2130969950, 2130969964,
    };

    /**
     * Its one value also opens valuesh1, valuesM1 and valuesf4.
     */
    public static int[] valuesb = {
        16842931,
    };

    /**
     * Its one value also opens valuesX and appears in valuesc1, valuesd1, valuesf1, valuesI5 and
     * valuesi7.
     */
    public static int[] valuesc = {
        16843071,
    };

    /**
     * A zero-length array: a loop over it runs no times, and any indexed read throws
     * ArrayIndexOutOfBoundsException. valuesn is built the same way but is a distinct object.
     */
    public static int[] valuesd = new int[0];

    /**
     * Six ascending values. The first two and last three also occur in valuesa; 2130968819 is the
     * only one that does not.
     */
    public static int[] valuese = {
        2130968657, 2130968664, 2130968819, 2130969162, 2130969807, 2130969964,
    };

    /**
     * Index 0 holds 2130969065 and index 1 holds 2130969207, so any index above 1 is out of range.
     */
    public static int[] valuesf = {
        2130969065, 2130969207,
    };

    /**
     * One eight-digit value comes first, then seven ascending ten-digit values. valuesk and
     * valuesr also put their eight-digit values first.
     */
    public static int[] valuesg = {
        16842994, 2130968732, 2130968735, 2130969341, 2130969342, 2130969503, 2130969684,
        2130969692,
    };

    /**
     * Holds the same six values in the same order as valuesl5, yet the two are separate arrays. A
     * write to one leaves the other unchanged, and == between them is false.
     */
    public static int[] valuesh = {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533,
    };

    /**
     * Its second value, 16843161, is also the first of valuesj and the only value of valuesm5.
     */
    public static int[] valuesi = {
        16842960, 16843161,
    };

    public static int[] valuesj = {
        16843161, 16843849, 16843850, 16843851,
    };

    /**
     * Nine ascending entries, three eight-digit then six ten-digit. The 2130969032 here is the
     * single value of valuesk1.
     */
    public static int[] valuesk = {
        16842964, 16843919, 16844096, 2130969032, 2130969066, 2130969330, 2130969331, 2130969332,
        2130969792,
    };

    /**
     * Four ascending values. The two values of valuesv3 fall between its second and third entries.
     */
    public static int[] valuesl = {
        2130969783, 2130969784, 2130969788, 2130969789,
    };

    /**
     * Three consecutive numbers, so valuesm[i] equals valuesm[0] + i for i from 0 to 2.
     */
    public static int[] valuesm = {
        2130969326, 2130969327, 2130969328,
    };

    /**
     * Empty like valuesd, so any read of element 0 needs a length check first.
     */
    public static int[] valuesn = new int[0];

    /**
     * One eight-digit entry, then three ten-digit entries. The last two, 2130969947 and
     * 2130969948, are consecutive.
     */
    public static int[] valueso = {
        16843033, 2130969771, 2130969947, 2130969948,
    };

    /**
     * Ends in three consecutive values, 2130969941 to 2130969943. Its first entry, 16843074, also
     * appears in valueso5.
     */
    public static int[] valuesp = {
        16843074, 2130969941, 2130969942, 2130969943,
    };

    /**
     * All seven entries are ascending eight-digit numbers. The first, 16842804, also opens
     * valuesr, valuesa0, valuesI3, valuest4, valuesu4, valuesd7 and valuesi7.
     */
    public static int[] valuesq = {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667,
    };

    /**
     * 22 ascending entries. Its last four, from 2130969137 to 2130969914, are also the last four
     * of valuess5, in the same order.
     */
    public static int[] valuesr = {
        16842804, 2130968650, 2130968651, 2130968652, 2130968653, 2130968654, 2130968995,
        2130968996, 2130968997, 2130968998, 2130969000, 2130969001, 2130969002, 2130969003, 2130969036, 2130969101,
        2130969137, 2130969147, 2130969254, 2130969334, 2130969859, 2130969914,
    };

    /**
     * Two eight-digit values open it, followed by a long ascending run of ten-digit values that
     * ends at 2130970035. Within that run, 2130968579 through 2130968591 are thirteen consecutive
     * numbers.
     */
    public static int[] valuess = {
        16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
        2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594,
        2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603,
        2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968617,
        2130968621, 2130968622, 2130968623, 2130968624, 2130968648, 2130968705, 2130968724, 2130968725, 2130968726,
        2130968727, 2130968728, 2130968737, 2130968738, 2130968765, 2130968776, 2130968832, 2130968833, 2130968834,
        2130968836, 2130968837, 2130968838, 2130968839, 2130968864, 2130968866, 2130968888, 2130968919, 2130968973,
        2130968978, 2130968979, 2130968985, 2130968990, 2130969008, 2130969009, 2130969028, 2130969029, 2130969031,
        2130969176, 2130969195, 2130969337, 2130969338, 2130969339, 2130969340, 2130969343, 2130969344, 2130969345,
        2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969541, 2130969542, 2130969543,
        2130969570, 2130969572, 2130969598, 2130969600, 2130969601, 2130969602, 2130969630, 2130969635, 2130969637,
        2130969638, 2130969756, 2130969757, 2130969820, 2130969882, 2130969884, 2130969885, 2130969886, 2130969888,
        2130969889, 2130969890, 2130969891, 2130969902, 2130969903, 2130969967, 2130969968, 2130969970, 2130969971,
        2130970010, 2130970026, 2130970027, 2130970028, 2130970029, 2130970030, 2130970031, 2130970032, 2130970033,
        2130970034, 2130970035,
    };

    /**
     * 27 ascending ten-digit values. 2130968674 through 2130968684 form a run of eleven
     * consecutive numbers.
     */
    public static int[] valuest = {
        2130968646, 2130968658, 2130968668, 2130968669, 2130968670, 2130968671, 2130968672,
        2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682,
        2130968683, 2130968684, 2130969178, 2130969179, 2130969253, 2130969431, 2130969435, 2130969517, 2130969520,
        2130970008, 2130970009,
    };

    /**
     * Nine ascending entries. 2130969979 also appears in valuesW4.
     */
    public static int[] valuesu = {
        16843065, 2130969167, 2130969202, 2130969446, 2130969676, 2130969678, 2130969979,
        2130969982, 2130969987,
    };

    /**
     * 17 ascending values. 2130969084 through 2130969090 are seven consecutive numbers.
     */
    public static int[] valuesv = {
        2130968619, 2130968666, 2130969032, 2130969084, 2130969085, 2130969086, 2130969087,
        2130969088, 2130969089, 2130969090, 2130969171, 2130969440, 2130969507, 2130969533, 2130969535, 2130969536,
        2130969612,
    };

    /**
     * Five entries ending in the pair 2130969642, 2130969650. valuesA3 holds that pair alone, and
     * it also ends valuesQ4, valuesY4 and valuese4.
     */
    public static int[] valuesw = {
        16843072, 2130968894, 2130969219, 2130969642, 2130969650,
    };

    /**
     * 24 entries whose first five match the first five of valuesQ4. Seven of its later values
     * reappear in valuesE1, which adds 2130969538 to them.
     */
    public static int[] valuesx = {
        16843039, 16843040, 16843840, 2130968666, 2130968691, 2130968692, 2130968693, 2130968694,
        2130968695, 2130968697, 2130968698, 2130968699, 2130968700, 2130969155, 2130969378, 2130969379, 2130969380,
        2130969533, 2130969535, 2130969536, 2130969540, 2130969642, 2130969650, 2130969675,
    };

    /**
     * One value, so only index 0 is valid.
     */
    public static int[] valuesV = {
        2130968628,
    };

    public static int[] valuesW = {
        2130969597, 2130969673,
    };

    /**
     * 13 entries: two eight-digit values, then 2130968741 to 2130968747 apart from 2130968744,
     * then five values between 2130968910 and 2130968916. valuesG4 holds all seven numbers of that
     * last range, and valuesZ2 holds 2130968744.
     */
    public static int[] valuesX = {
        16843071, 16843072, 2130968741, 2130968742, 2130968743, 2130968745, 2130968746, 2130968747,
        2130968910, 2130968911, 2130968913, 2130968914, 2130968916,
    };

    /**
     * Four entries; 2130968762 to 2130968764 are consecutive.
     */
    public static int[] valuesZ = {
        16843016, 2130968762, 2130968763, 2130968764,
    };

    /**
     * Opens with seven ascending eight-digit values, then ten-digit values. Like valuesw, it
     * contains both 2130969642 and 2130969650.
     */
    public static int[] valuesa0 = {
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968768,
        2130968769, 2130968773, 2130968774, 2130968777, 2130968778, 2130968779, 2130968781, 2130968782, 2130968783,
        2130968784, 2130968785, 2130968786, 2130968787, 2130968792, 2130968793, 2130968794, 2130968796, 2130968812,
        2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130969050, 2130969168, 2130969182,
        2130969187, 2130969616, 2130969642, 2130969650, 2130969680, 2130969904, 2130969919,
    };

    /**
     * Seven entries. 2130969639 and 2130969695 also appear in valuesz2.
     */
    public static int[] valuesP0 = {
        2130968767, 2130968788, 2130968789, 2130968790, 2130969639, 2130969693, 2130969695,
    };

    /**
     * Three values between 2130969203 and 2130969206. valuesN1 holds 2130969200 and 2130969204, so
     * the two share no value.
     */
    public static int[] valuesQ0 = {
        2130969203, 2130969205, 2130969206,
    };

    public static int[] valuesR0 = {
        2130968808, 2130968811,
    };

    public static int[] valuesU0 = {
        2130968809, 2130969409, 2130969640,
    };

    /**
     * 24 entries. 2130969068 through 2130969075 are eight consecutive numbers, and 2130969950 is
     * shared with valuesa and valuesh7.
     */
    public static int[] valuesY0 = {
        2130968823, 2130968824, 2130968825, 2130968917, 2130969068, 2130969069, 2130969070,
        2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969083, 2130969149, 2130969434, 2130969624,
        2130969626, 2130969793, 2130969950, 2130969952, 2130969953, 2130969960, 2130969963, 2130969966,
    };

    public static int[] valuesZ0 = {
        2130969264, 2130969265,
    };

    /**
     * Three eight-digit entries, then two ten-digit ones. 16843173 also heads valuesC1 and appears
     * in valuesc4.
     */
    public static int[] valuesa1 = {
        16843173, 16843551, 16844359, 2130968629, 2130969249,
    };

    /**
     * Each of its four values except 2130968740 also appears in valuesk3, in the same relative
     * order.
     */
    public static int[] valuesb1 = {
        16843015, 2130968729, 2130968739, 2130968740,
    };

    /**
     * A long ascending table, eight-digit values first, then ten-digit values. Most of the stretch
     * from 2130969266 to 2130969321 is consecutive. valuesd1, valuesf1 and valuesK1 share that
     * stretch with small differences, so the four are not interchangeable.
     */
    public static int[] valuesc1 = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968633, 2130968636,
        2130968686, 2130968687, 2130968688, 2130968760, 2130968899, 2130968900, 2130968994, 2130969117, 2130969118,
        2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127,
        2130969128, 2130969129, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969158, 2130969266,
        2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275,
        2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284,
        2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293,
        2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302,
        2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311,
        2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321,
        2130969324, 2130969329, 2130969496, 2130969497, 2130969549, 2130969557, 2130969563, 2130969592, 2130969593,
        2130969594, 2130969990, 2130969992, 2130969994, 2130970015,
    };

    /**
     * Starts like valuesc1 but adds 16842965 to 16842969 and lacks 16842960. It ends at 2130969329
     * rather than going above it.
     */
    public static int[] valuesd1 = {
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
        16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
        16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968686, 2130968687, 2130968688, 2130968760,
        2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968896, 2130968899, 2130968900, 2130969117,
        2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126,
        2130969127, 2130969128, 2130969129, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969158,
        2130969258, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273,
        2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282,
        2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291,
        2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300,
        2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309,
        2130969310, 2130969311, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319,
        2130969320, 2130969321, 2130969324, 2130969325, 2130969329,
    };

    public static int[] valuese1 = {
        2130968902, 2130969562,
    };

    /**
     * Matches valuesc1 for its first 13 entries. From there they differ: valuesc1[13] is 16843551
     * while valuesf1[13] is 16843189. It adds 16843190, 2130968895 and 2130968971, and holds
     * neither 2130969284 nor 2130969307.
     */
    public static int[] valuesf1 = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
        16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
        2130968633, 2130968636, 2130968686, 2130968687, 2130968688, 2130968760, 2130968895, 2130968899, 2130968900,
        2130968971, 2130968994, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123,
        2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969131, 2130969132, 2130969133,
        2130969134, 2130969135, 2130969158, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271,
        2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280,
        2130969281, 2130969282, 2130969283, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290,
        2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299,
        2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969308, 2130969309,
        2130969310, 2130969311, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319,
        2130969320, 2130969321, 2130969324, 2130969329, 2130969496, 2130969497, 2130969549, 2130969557, 2130969563,
        2130969594, 2130969992, 2130969994,
    };

    public static int[] valuesg1 = {
        2130969248, 2130969791,
    };

    /**
     * Seven entries led by the value of valuesb. 2130969261 to 2130969263 are consecutive.
     */
    public static int[] valuesh1 = {
        16842931, 2130969261, 2130969262, 2130969263, 2130969312, 2130969322, 2130969323,
    };

    /**
     * 11 entries. 2130968945 to 2130968950 and 2130968952 to 2130968954 are two consecutive runs.
     */
    public static int[] valuesi1 = {
        2130968645, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950,
        2130968952, 2130968953, 2130968954, 2130969442,
    };

    public static int[] valuesj1 = {
        2130968643, 2130968644, 2130968685, 2130968831, 2130968999, 2130969154, 2130969755,
        2130969925,
    };

    /**
     * Its only value, 2130969032, also appears in valuesa, valuesk, valuesv, valuesl1, valuesp1,
     * valuese2, valuesd4, valuesf4, valuest4 and valuesY4.
     */
    public static int[] valuesk1 = {
        2130969032,
    };

    public static int[] valuesl1 = {
        2130968822, 2130969032, 2130969076, 2130969077, 2130969168, 2130969680, 2130969685,
    };

    /**
     * Two consecutive values. The first equals the single value of valuesq1.
     */
    public static int[] valuesm1 = {
        2130968689, 2130968690,
    };

    /**
     * 17 ascending entries, starting with 16842766. That number also leads valuesz2, valuesT3,
     * valuesW4 and valuesI5, and appears in valuesU3.
     */
    public static int[] valuesp1 = {
        16842766, 2130968666, 2130968667, 2130968704, 2130969032, 2130969050, 2130969091,
        2130969092, 2130969168, 2130969180, 2130969433, 2130969588, 2130969616, 2130969642, 2130969650, 2130969680,
        2130970003,
    };

    public static int[] valuesq1 = {
        2130968689,
    };

    public static int[] valuess1 = {
        2130969236, 2130969335,
    };

    /**
     * Eight consecutive values, so valuest1[i] equals 2130969138 + i for i from 0 to 7.
     */
    public static int[] valuest1 = {
        2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144,
        2130969145,
    };

    /**
     * Five eight-digit entries, then five ten-digit ones. 2130969146 to 2130969148 are
     * consecutive, and 2130969147 also sits in valuesr and valuess5.
     */
    public static int[] valuesu1 = {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969136, 2130969146, 2130969147,
        2130969148, 2130969999,
    };

    public static int[] valuesv1 = {
        16843017, 16843264, 2130969151,
    };

    /**
     * Three ascending values. valuesA1 holds the same first and last but not 16842960.
     */
    public static int[] valuesz1 = {
        16842755, 16842960, 16842961,
    };

    public static int[] valuesA1 = {
        16842755, 16842961,
    };

    /**
     * All 12 entries are ascending eight-digit numbers. 16844048 to 16844051 are consecutive.
     */
    public static int[] valuesB1 = {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
        16844049, 16844050, 16844051,
    };

    public static int[] valuesC1 = {
        16843173, 16844052,
    };

    /**
     * 14 ascending ten-digit entries. 2130969196 to 2130969199 are consecutive.
     */
    public static int[] valuesD1 = {
        2130968631, 2130968701, 2130968723, 2130968918, 2130968939, 2130969196, 2130969197,
        2130969198, 2130969199, 2130969531, 2130969618, 2130969619, 2130969621, 2130970018,
    };

    public static int[] valuesE1 = {
        2130969378, 2130969379, 2130969380, 2130969533, 2130969535, 2130969536, 2130969538,
        2130969540,
    };

    /**
     * 19 entries. The first twelve are eight-digit, and 16843551 to 16843560 among them are ten
     * consecutive values.
     */
    public static int[] valuesF1 = {
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843770, 16843840, 2130968944, 2130969153, 2130969496, 2130969498, 2130969990, 2130969992,
        2130969994,
    };

    /**
     * Both this array and valuesI1 have 21 entries and share all but one value: this one ends with
     * 2130970024, valuesI1 has 2130970019 instead. So valuesG1[16] is 2130970020 while
     * valuesI1[16] is 2130970019.
     */
    public static int[] valuesG1 = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968944, 2130969153, 2130969496, 2130969498, 2130969992, 2130969994, 2130970020, 2130970021,
        2130970022, 2130970023, 2130970024,
    };

    /**
     * 12 ascending ten-digit values. 2130969551 to 2130969554 are consecutive.
     */
    public static int[] valuesH1 = {
        2130968944, 2130968994, 2130969153, 2130969246, 2130969498, 2130969549, 2130969551,
        2130969552, 2130969553, 2130969554, 2130969696, 2130969992,
    };

    public static int[] valuesI1 = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130968944, 2130969153, 2130969496, 2130969498, 2130969992, 2130969994, 2130970019, 2130970020,
        2130970021, 2130970022, 2130970023,
    };

    /**
     * 13 entries. It ends with two runs of three consecutive values: 2130969996 to 2130969998 and
     * 2130970012 to 2130970014.
     */
    public static int[] valuesJ1 = {
        2130969153, 2130969498, 2130969499, 2130969500, 2130969521, 2130969523, 2130969524,
        2130969996, 2130969997, 2130969998, 2130970012, 2130970013, 2130970014,
    };

    /**
     * Nine eight-digit values, then a long ascending ten-digit run ending with 2130969432,
     * 2130969437, 2130969445 and 2130969449. Within the stretch from 2130969266 it has no
     * 2130969300, which valuesc1 and valuesk4 hold.
     */
    public static int[] valuesK1 = {
        16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
        2130968686, 2130968687, 2130968688, 2130968760, 2130968899, 2130968900, 2130969158, 2130969266, 2130969267,
        2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276,
        2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285,
        2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294,
        2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969301, 2130969302, 2130969303, 2130969304,
        2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969313, 2130969314,
        2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969324, 2130969329,
        2130969432, 2130969437, 2130969445, 2130969449,
    };

    /**
     * Five eight-digit values, then four ten-digit ones. 16843046 to 16843048 are consecutive.
     */
    public static int[] valuesL1 = {
        16842927, 16842948, 16843046, 16843047, 16843048, 2130968983, 2130968988, 2130969438,
        2130969679,
    };

    public static int[] valuesM1 = {
        16842931, 16842996, 16842997, 16843137,
    };

    public static int[] valuesN1 = {
        2130969200, 2130969204,
    };

    public static int[] valuesO1 = {
        16843436, 16843437,
    };

    /**
     * Four consecutive values, 2130968659 to 2130968662, then 2130968666. That last number also
     * appears in valuesv, valuesx, valuese2, valuesE2, valuesM3 and many other arrays here.
     */
    public static int[] valuesP1 = {
        2130968659, 2130968660, 2130968661, 2130968662, 2130968666,
    };

    /**
     * Six consecutive values, so valuesV1[5] minus valuesV1[0] is 5.
     */
    public static int[] valuesV1 = {
        2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386,
    };

    /**
     * Two eight-digit values, then five ten-digit ones. 2130969688 to 2130969691 are consecutive.
     */
    public static int[] valuesW1 = {
        16843296, 16843916, 2130969007, 2130969688, 2130969689, 2130969690, 2130969691,
    };

    /**
     * 22 entries, six of them eight-digit. Among those six, 16843191 to 16843194 are also the
     * first four entries of valuesO2.
     */
    public static int[] valuese2 = {
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968666, 2130968667,
        2130968927, 2130969032, 2130969181, 2130969183, 2130969184, 2130969185, 2130969188, 2130969189, 2130969616,
        2130969642, 2130969650, 2130969795, 2130969796, 2130969965,
    };

    public static int[] valuesz2 = {
        16842766, 2130968766, 2130969639, 2130969695,
    };

    /**
     * 11 entries. 2130968957 to 2130968960 and 2130970036 to 2130970038 are consecutive runs.
     */
    public static int[] valuesE2 = {
        16843277, 2130968666, 2130968957, 2130968958, 2130968959, 2130968960, 2130969514,
        2130969599, 2130970036, 2130970037, 2130970038,
    };

    public static int[] valuesO2 = {
        16843191, 16843192, 16843193, 16843194, 2130969217, 2130969229, 2130969230, 2130969237,
        2130969238, 2130969243,
    };

    /**
     * 13 entries. 2130968770 to 2130968773 are consecutive, and 2130969795 and 2130969796 are
     * shared with valuese2, valuest4 and valuesG4.
     */
    public static int[] valuesZ2 = {
        16843237, 2130968744, 2130968768, 2130968770, 2130968771, 2130968772, 2130968773,
        2130969616, 2130969642, 2130969650, 2130969785, 2130969795, 2130969796,
    };

    public static int[] valuesk3 = {
        16843015, 2130968729, 2130968731, 2130968733, 2130968734, 2130968739, 2130968759,
        2130968775, 2130969054, 2130969061, 2130970005,
    };

    public static int[] valuesv3 = {
        2130969786, 2130969787,
    };

    /**
     * 2130968986 and 2130968987 also occur in valuesf4.
     */
    public static int[] valuesw3 = {
        2130968984, 2130968986, 2130968987, 2130968989, 2130969255,
    };

    /**
     * Both values also occur in valuesk3: 2130968739 as its sixth entry and 2130970005 as its
     * last. valuesp5 holds 2130970005 alone.
     */
    public static int[] valuesx3 = {
        2130968739, 2130970005,
    };

    /**
     * The pair on its own. The same two values appear together in valuesw, valuesx, valuesa0,
     * valuesp1, valuese2, valuesZ2, valuese4, valuesf4, valuesG4, valuesQ4, valuesY4 and valuesI5.
     */
    public static int[] valuesA3 = {
        2130969642, 2130969650,
    };

    public static int[] valuesD3 = {
        2130969928, 2130969929, 2130969930, 2130969931, 2130969983, 2130969984, 2130969985,
    };

    /**
     * Differs from valuesI3 only in its first entry. Both end with 16844159 and 2130969334, and
     * valuesr also holds 2130969334.
     */
    public static int[] valuesE3 = {
        16843958, 16844159, 2130969334,
    };

    public static int[] valuesI3 = {
        16842804, 16844159, 2130969334,
    };

    public static int[] valuesM3 = {
        2130968666, 2130968810, 2130969247,
    };

    public static int[] valuesN3 = {
        2130969353, 2130969355, 2130969507, 2130969804, 2130969951,
    };

    /**
     * Six eight-digit values. The first five also occur in valuesU3, but 16843232 does not.
     */
    public static int[] valuesT3 = {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232,
    };

    /**
     * 23 entries: thirteen eight-digit values, then ten ten-digit ones. 16843233 to 16843237 are
     * consecutive.
     */
    public static int[] valuesU3 = {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
        16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968630, 2130968903,
        2130969188, 2130969189, 2130969518, 2130969677, 2130969973,
    };

    /**
     * 16843052 to 16843057 are six consecutive values, after two others and before two ten-digit
     * entries.
     */
    public static int[] valuesV3 = {
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969587,
        2130969797,
    };

    /**
     * Six consecutive values, 2130969450 to 2130969455.
     */
    public static int[] valuesW3 = {
        2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455,
    };

    public static int[] valuesX3 = {
        2130968633, 2130968636, 2130968994, 2130969495, 2130969497, 2130969549, 2130969592,
        2130969593, 2130969594, 2130969992,
    };

    public static int[] valuesY3 = {
        2130969522, 2130969525,
    };

    public static int[] valuesZ3 = {
        2130968640, 2130968941, 2130969258, 2130969456, 2130969496, 2130969681,
    };

    public static int[] valuesa4 = {
        2130968961, 2130969259,
    };

    /**
     * Three consecutive values, 2130969856 to 2130969858.
     */
    public static int[] valuesb4 = {
        2130969856, 2130969857, 2130969858,
    };

    public static int[] valuesc4 = {
        16843093, 16843097, 16843173, 2130969377, 2130969642,
    };

    /**
     * 16 ascending ten-digit entries. 2130969240 to 2130969243 are consecutive.
     */
    public static int[] valuesd4 = {
        2130968615, 2130968666, 2130969032, 2130969215, 2130969216, 2130969221, 2130969222,
        2130969226, 2130969227, 2130969228, 2130969240, 2130969241, 2130969242, 2130969243, 2130969252, 2130969439,
    };

    public static int[] valuese4 = {
        2130969161, 2130969224, 2130969441, 2130969533, 2130969538, 2130969540, 2130969642,
        2130969650,
    };

    /**
     * Starts with valuesb's value and three more eight-digit numbers. A long ascending ten-digit
     * run follows, ending at 2130969974.
     */
    public static int[] valuesf4 = {
        16842931, 16842964, 16842973, 16843039, 2130968707, 2130968986, 2130968987, 2130969005,
        2130969032, 2130969161, 2130969216, 2130969218, 2130969220, 2130969221, 2130969222, 2130969223, 2130969228,
        2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969239, 2130969241,
        2130969243, 2130969244, 2130969439, 2130969642, 2130969650, 2130969798, 2130969799, 2130969800, 2130969801,
        2130969974,
    };

    public static int[] valuesg4 = {
        2130968807, 2130969854,
    };

    /**
     * 19 ascending entries. 2130969766 to 2130969770 and 2130969975 to 2130969977 are consecutive
     * runs.
     */
    public static int[] valuesh4 = {
        2130968647, 2130968991, 2130968992, 2130968993, 2130969333, 2130969428, 2130969436,
        2130969502, 2130969512, 2130969527, 2130969617, 2130969766, 2130969767, 2130969768, 2130969769, 2130969770,
        2130969975, 2130969976, 2130969977,
    };

    public static int[] valuesi4 = {
        16843126, 16843465, 2130969530,
    };

    public static int[] valuesj4 = {
        2130969782,
    };

    /**
     * Each of its five values is also present in valuesc1.
     */
    public static int[] valuesk4 = {
        16842972, 16843551, 2130969300, 2130969496, 2130970015,
    };

    /**
     * Its single value equals the middle entry of valuesU0.
     */
    public static int[] valuesl4 = {
        2130969409,
    };

    public static int[] valuesn4 = {
        2130969447, 2130970007,
    };

    public static int[] valueso4 = {
        2130969532, 2130969539,
    };

    /**
     * 12 entries. 2130969093 to 2130969097 are consecutive.
     */
    public static int[] valuesp4 = {
        16842948, 16842987, 16842993, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097,
        2130969260, 2130969615, 2130969701, 2130969772,
    };

    public static int[] valuesq4 = {
        2130969209,
    };

    public static int[] valuesr4 = {
        2130968696,
    };

    public static int[] valuest4 = {
        16842804, 16843087, 16843088, 2130968666, 2130968962, 2130968965, 2130969032, 2130969150,
        2130969169, 2130969507, 2130969795, 2130969796, 2130969949,
    };

    /**
     * 29 entries: seven eight-digit values first, then ascending ten-digit ones. 2130969627 to
     * 2130969629 are consecutive.
     */
    public static int[] valuesu4 = {
        16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968634,
        2130968635, 2130968649, 2130968656, 2130968666, 2130968812, 2130968893, 2130968964, 2130969156, 2130969161,
        2130969169, 2130969190, 2130969257, 2130969595, 2130969596, 2130969627, 2130969628, 2130969629, 2130969802,
        2130969811, 2130970004, 2130970016,
    };

    /**
     * Ten values between 2130968922 and 2130968932. The one number in that range not held here,
     * 2130968927, is in valuese2.
     */
    public static int[] valuesv4 = {
        2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968928, 2130968929,
        2130968930, 2130968931, 2130968932,
    };

    public static int[] valuesG4 = {
        2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916,
        2130969642, 2130969650, 2130969795, 2130969796,
    };

    public static int[] valuesQ4 = {
        16843039, 16843040, 16843840, 2130968666, 2130968691, 2130968921, 2130969642, 2130969650,
    };

    public static int[] valuesW4 = {
        16842766, 16842788, 16843078, 16843486, 16843487, 2130969159, 2130969160, 2130969250,
        2130969251, 2130969448, 2130969926, 2130969927, 2130969932, 2130969933, 2130969934, 2130969938, 2130969939,
        2130969940, 2130969944, 2130969945, 2130969946, 2130969979, 2130969980, 2130969981, 2130969986,
    };

    /**
     * Three consecutive values, 2130969698 to 2130969700.
     */
    public static int[] valuesX4 = {
        2130969698, 2130969699, 2130969700,
    };

    public static int[] valuesY4 = {
        16843039, 2130968613, 2130968638, 2130968663, 2130968666, 2130968667, 2130969032,
        2130969429, 2130969642, 2130969650,
    };

    public static int[] valuesj5 = {
        16842930, 16843126, 16843131, 16843362, 2130969571,
    };

    /**
     * Its second value, 2130968901, is also the first of valuesl7.
     */
    public static int[] valuesk5 = {
        16842960, 2130968901,
    };

    /**
     * Six eight-digit values. 16843156 to 16843158 are consecutive, as are 16843532 and 16843533.
     */
    public static int[] valuesl5 = {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533,
    };

    public static int[] valuesm5 = {
        16843161,
    };

    public static int[] valuesn5 = {
        2130968966,
    };

    /**
     * 14 entries: three eight-digit values, then eleven ten-digit ones. 2130969935 to 2130969937
     * and 2130969988 to 2130969989 are consecutive.
     */
    public static int[] valueso5 = {
        16843044, 16843045, 16843074, 2130969683, 2130969765, 2130969816, 2130969817, 2130969821,
        2130969935, 2130969936, 2130969937, 2130969978, 2130969988, 2130969989,
    };

    public static int[] valuesp5 = {
        2130970005,
    };

    public static int[] valuesq5 = {
        16842754, 16842994, 16843087,
    };

    /**
     * 27 ascending values between 2130969824 and 2130969852. Every number in that range is present
     * except 2130969846 and 2130969849.
     */
    public static int[] valuesr5 = {
        2130969824, 2130969825, 2130969826, 2130969827, 2130969828, 2130969829, 2130969830,
        2130969831, 2130969832, 2130969833, 2130969834, 2130969835, 2130969836, 2130969837, 2130969838, 2130969839,
        2130969840, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845, 2130969847, 2130969848, 2130969850,
        2130969851, 2130969852,
    };

    /**
     * 16 entries, twelve eight-digit then four ten-digit. Those last four also end valuesr.
     */
    public static int[] valuess5 = {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130969137, 2130969147, 2130969859, 2130969914,
    };

    public static int[] valuesG5 = {
        2130969909,
    };

    /**
     * Seven eight-digit values, then ten-digit values with long consecutive runs. Two of them are
     * 2130968712 to 2130968722 and 2130969040 to 2130969047.
     */
    public static int[] valuesI5 = {
        16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968712,
        2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721,
        2130968722, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968942, 2130968943,
        2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969055,
        2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969062, 2130969063, 2130969067, 2130969163,
        2130969164, 2130969165, 2130969166, 2130969172, 2130969173, 2130969174, 2130969175, 2130969544, 2130969545,
        2130969546, 2130969547, 2130969548, 2130969559, 2130969560, 2130969561, 2130969584, 2130969585, 2130969586,
        2130969642, 2130969650, 2130969775, 2130969776, 2130969777, 2130969778, 2130969779, 2130969780, 2130969781,
        2130969808, 2130969809, 2130969810,
    };

    public static int[] valuesd7 = {
        16842804, 2130969048, 2130969049,
    };

    /**
     * Starts with two eight-digit values. 2130968904 to 2130968909 here form the same consecutive
     * run found in valuesa.
     */
    public static int[] valuesh7 = {
        16842927, 16843072, 2130968730, 2130968820, 2130968821, 2130968904, 2130968905,
        2130968906, 2130968907, 2130968908, 2130968909, 2130969352, 2130969354, 2130969430, 2130969439, 2130969505,
        2130969506, 2130969571, 2130969803, 2130969805, 2130969806, 2130969950, 2130969954, 2130969955, 2130969956,
        2130969957, 2130969958, 2130969959, 2130969961, 2130969962,
    };

    /**
     * Seven eight-digit values and one ten-digit value, 2130968666, last.
     */
    public static int[] valuesi7 = {
        16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968666,
    };

    /**
     * Twelve entries. The first eleven are the values that follow 16843551 at the start of
     * valuesF1: 16843552 to 16843560, 16843770 and 16843840.
     */
    public static int[] valuesj7 = {
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
        16843770, 16843840, 2130969990,
    };

    public static int[] valuesk7 = {
        16842960, 2130968655, 2130968897, 2130968898, 2130969011, 2130969259, 2130969493,
        2130969549, 2130969773, 2130969991, 2130969993,
    };

    /**
     * 2130969608 to 2130969611 are consecutive, after 2130968901.
     */
    public static int[] valuesl7 = {
        2130968901, 2130969608, 2130969609, 2130969610, 2130969611,
    };

    public static int[] valuesm7 = {
        16842752, 16842970, 2130969534, 2130969537, 2130969924,
    };

    /**
     * All three values also appear in valuese2, which starts with 16842964 and holds 2130968666
     * and 2130968667.
     */
    public static int[] valuesn7 = {
        16842964, 2130968666, 2130968667,
    };

    /**
     * Its single value, 16842948, is the first entry of valuesc1, valuesd1, valuesf1, valuesK1 and
     * valuesp4, and also appears in valuesL1.
     */
    public static int[] valueso7 = {
        16842948,
    };

    /**
     * Three ascending eight-digit values. 16842994 also begins valuesg and appears in valuesq5.
     */
    public static int[] valuesp7 = {
        16842960, 16842994, 16842995,
    };

}
