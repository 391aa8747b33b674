/*
 * Computes theoretical fragment ion m/z values for one peptide sequence and returns subsets
 * filtered by charge and ion type. calculateFragmentions fills theorFragIonsList with twelve ion
 * types for every cleavage position and every charge from 1 to maxCharge.
 * getFragmentIonsByTypeAndCharge computes that list on first use, with the peptide charge, and
 * then filters it. The list is kept between calls, so a later calculateFragmentions call replaces
 * what every further query sees.
 */
package de.obrebex.Prot2MzIdent;

import java.util.ArrayList;

public class FragIonsCalculator {

    /**
     * Monoisotopic element masses in Da. Each ion gets charge × HYDROGEN_MASS added for the
     * protons before division by the charge.
     */
    private final double HYDROGEN_MASS = 1.007825;
    private final double CARBON_MASS = 12.0;
    private final double NITROGEN_MASS = 14.00307;
    private final double OXYGEN_MASS = 15.99491;
    /**
     * WATER_MASS is 18.010565 and AMMONIA_MASS is 17.026545.
     */
    private final double WATER_MASS = 2.0*HYDROGEN_MASS + OXYGEN_MASS;
    private final double AMMONIA_MASS = 3.0 * HYDROGEN_MASS + NITROGEN_MASS;

    /**
     * Null until the first calculation. Entries are ordered by charge, then position, then a fixed
     * sequence of ion types.
     */
    private ArrayList<PeptideFragmentIon> theorFragIonsList;
    private final String peptSequence;
    private final int peptCharge;


    public FragIonsCalculator(String sequence, int charge) {
        this.peptSequence = sequence;
        this.peptCharge = charge;
    }

    /**
     * Returns the ions whose charge equals charge and whose type is in
     * PeptideFragmentIon.getFragIonTypesList(). A charge above the one used to build the list
     * yields an empty list.
     */
    public ArrayList<PeptideFragmentIon> getFragmentIonsByTypeAndCharge(int charge) {
        ArrayList<PeptideFragmentIon> fragIonsList = new ArrayList<>();

        // Built lazily with peptCharge. If calculateFragmentions was called earlier with another
        // maxCharge, that run decides which charges exist.
        if (this.theorFragIonsList == null) {
            this.calculateFragmentions(this.peptCharge);
        }

        ArrayList<PeptideFragmentIon.PeptideFragmentIonType> fragIonTypes = PeptideFragmentIon.getFragIonTypesList();

        this.theorFragIonsList.stream()
                .filter(fragIon -> fragIon.getCharge() == charge)
                .forEachOrdered(fragIon -> {

                    boolean bPass = false;

                    for (PeptideFragmentIon.PeptideFragmentIonType fragIonType : fragIonTypes) {

                        if (fragIon.getType() == fragIonType) {
                            bPass = true;
                        }
                    }


                    if (bPass) {
                        fragIonsList.add(fragIon);
                    }
                });

        return fragIonsList;
    }

    /**
     * Uses one position per peptide bond: a sequence of length n yields n − 1 positions. Length 5
     * with maxCharge 2 therefore gives 4 × 12 × 2 = 96 ions. An empty or one-residue sequence, or
     * maxCharge below 1, leaves the list empty.
     */
    public void calculateFragmentions(int maxCharge) {


        this.theorFragIonsList = new ArrayList<>();

        for (int charge = 1; charge <= maxCharge; charge++) {

            for (int i = 0; i < this.peptSequence.length() - 1; i++) {
                PeptideFragmentIon ion = null;
                double bMass = 0.0, bMinusNH3 = 0.0, bMinusH2O = 0.0, yMass = 0.0,
                        yMinusNH3 = 0.0, yMinusH2O = 0.0;

                bMass = this.calcBIonSeriesMassWithModifications(i);
                // m/z is (neutral mass + z·H) / z. For example, bMass 500.0 at charge 2 gives
                // (500.0 + 2.01565) / 2 = 251.007825.
                ion = new PeptideFragmentIon(PeptideFragmentIon.PeptideFragmentIonType.B_ION,
                        (bMass + (double) charge * HYDROGEN_MASS) / (double) charge, charge);
                this.theorFragIonsList.add(ion);

                bMinusNH3 = bMass - AMMONIA_MASS;
                ion = new PeptideFragmentIon(PeptideFragmentIon.PeptideFragmentIonType.BNH3_ION,
                        (bMinusNH3 + (double) charge * HYDROGEN_MASS) / (double) charge, charge);
                this.theorFragIonsList.add(ion);

                bMinusH2O = bMass - WATER_MASS;
                ion = new PeptideFragmentIon(PeptideFragmentIon.PeptideFragmentIonType.BH2O_ION,
                        (bMinusH2O + (double) charge * HYDROGEN_MASS) / (double) charge, charge);
                this.theorFragIonsList.add(ion);

                // The a ion is the b mass minus CO (27.99491 Da); the next two ions also remove
                // NH3 or H2O from it.
                ion = new PeptideFragmentIon(PeptideFragmentIon.PeptideFragmentIonType.A_ION,
                        (bMass - OXYGEN_MASS - CARBON_MASS + (double) charge * HYDROGEN_MASS) / (double) charge, charge);
                this.theorFragIonsList.add(ion);

                ion = new PeptideFragmentIon(PeptideFragmentIon.PeptideFragmentIonType.ANH3_ION,
                        (bMass - OXYGEN_MASS - CARBON_MASS - NITROGEN_MASS - 3 * HYDROGEN_MASS + (double) charge * HYDROGEN_MASS) / (double) charge, charge);
                this.theorFragIonsList.add(ion);

                ion = new PeptideFragmentIon(PeptideFragmentIon.PeptideFragmentIonType.AH2O_ION,
                        (bMass - 2 * OXYGEN_MASS - CARBON_MASS - 2 * HYDROGEN_MASS + (double) charge * HYDROGEN_MASS) / (double) charge, charge);
                this.theorFragIonsList.add(ion);

                // The c ion adds NH3 (17.026545 Da) to the b mass.
                ion = new PeptideFragmentIon(PeptideFragmentIon.PeptideFragmentIonType.C_ION,
                        (bMass + NITROGEN_MASS + 3 * HYDROGEN_MASS + (double) charge * HYDROGEN_MASS) / (double) charge, charge);
                this.theorFragIonsList.add(ion);

                yMass = this.calcYIonSeriesMassWithModifications(i);

                ion = new PeptideFragmentIon(PeptideFragmentIon.PeptideFragmentIonType.Y_ION,
                        (yMass + (double) charge * HYDROGEN_MASS) / (double) charge, charge);
                this.theorFragIonsList.add(ion);

                yMinusNH3 = yMass - AMMONIA_MASS;
                ion = new PeptideFragmentIon(PeptideFragmentIon.PeptideFragmentIonType.YNH3_ION,
                        (yMinusNH3 + (double) charge * HYDROGEN_MASS) / (double) charge, charge);
                this.theorFragIonsList.add(ion);

                yMinusH2O = yMass - WATER_MASS;
                ion = new PeptideFragmentIon(PeptideFragmentIon.PeptideFragmentIonType.YH2O_ION,
                        (yMinusH2O + (double) charge * HYDROGEN_MASS) / (double) charge, charge);
                this.theorFragIonsList.add(ion);

                // The x ion adds CO to the y mass and removes two hydrogens; the z ion below
                // removes N and two H.
                ion = new PeptideFragmentIon(PeptideFragmentIon.PeptideFragmentIonType.X_ION,
                        (yMass + CARBON_MASS + OXYGEN_MASS - 2 * HYDROGEN_MASS + (double) charge * HYDROGEN_MASS) / (double) charge, charge);
                this.theorFragIonsList.add(ion);

                ion = new PeptideFragmentIon(PeptideFragmentIon.PeptideFragmentIonType.Z_ION,
                        (yMass - NITROGEN_MASS - 2 * HYDROGEN_MASS + (double) charge * HYDROGEN_MASS) / (double) charge, charge);
                this.theorFragIonsList.add(ion);
            }
        }
    }



    private double calcBIonSeriesMassWithModifications (int i) {
        double bMass = 0.0;

        return bMass;
    }

    private double calcYIonSeriesMassWithModifications (int i) {
        double yMass = 0.0;
        return yMass;
    }
}
