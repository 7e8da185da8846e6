/*
 * Maps a category rank to the drawable shown on its board tile and in the title image.
 */
package com.fennenex.core.sprints.sprintsprizes.model;

import com.fennenex.core.R;

public class CategoryManager {

    /**
     * Returns the ranks_* drawable for the rank, e.g. B_PLUS gives R.drawable.ranks_b_plus. The
     * argument must not be null, because switching on a null enum throws NullPointerException.
     */
    public int obtainCategoryTileImage(CategoryType categoryType) {
        int drawableId;

        switch (categoryType) {
            case A_PLUS:
                drawableId = R.drawable.ranks_a_plus;
                break;
            case A:
                drawableId = R.drawable.ranks_a;
                break;
            case B_PLUS:
                drawableId = R.drawable.ranks_b_plus;
                break;
            case B:
                drawableId = R.drawable.ranks_b;
                break;
            case C_PLUS:
                drawableId = R.drawable.ranks_c_plus;
                break;
            case C:
                drawableId = R.drawable.ranks_c;
                break;
            case D_PLUS:
                drawableId = R.drawable.ranks_d_plus;
                break;
            case D:
                drawableId = R.drawable.ranks_d;
                break;
            case E_PLUS:
                drawableId = R.drawable.ranks_e_plus;
                break;
            case E:
                drawableId = R.drawable.ranks_e;
                break;
            case F_PLUS:
                drawableId = R.drawable.ranks_f_plus;
                break;
            case F:
                drawableId = R.drawable.ranks_f;
                break;
            // UNKNOWN is the only constant without its own case, so it lands here and shares the F
            // image; every non-null rank therefore gets a drawable.
            default:
                drawableId = R.drawable.ranks_f;
                break;
        }

        return drawableId;
    }
}
