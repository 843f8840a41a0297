/*
 * Stores migrations indexed first by start version and then by end version, and chains them into a
 * path between two schema versions. Every migration must be registered through addMigrations
 * before findMigrationPath runs. At each version the search takes the registered step that jumps
 * farthest without passing the target. It returns null when some version along the way has no
 * usable step.
 */
package com.eldevio.common.sql;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MigrationContainer {
    private final SparseArrayCompat<SparseArrayCompat<Migration>> mMigrations
            = new SparseArrayCompat<>();

    public void addMigrations(@NonNull Migration... migrations) {
        for (Migration migration : migrations) {
            addMigration(migration);
        }
    }

    private void addMigration(Migration migration) {
        final int start = migration.startVersion;
        final int end = migration.endVersion;
        SparseArrayCompat<Migration> targetMap = mMigrations.get(start);
        if (targetMap == null) {
            targetMap = new SparseArrayCompat<>();
            mMigrations.put(start, targetMap);
        }
        Migration existing = targetMap.get(end);
        if (existing != null) {
            Log.w("Sql_Log","Overriding migration " + existing + " with " + migration);
        }
        // A later migration with the same start and end replaces the earlier one.
        // SparseArrayCompat keeps its keys sorted ascending, and the directional scan below relies
        // on that order.
        targetMap.append(end, migration);
    }

    @Nullable
    public List<Migration> findMigrationPath(int start, int end) {
        // Equal versions need no steps, so this case returns an empty list rather than null.
        if (start == end) {
            return Collections.emptyList();
        }
        boolean migrateUp = end > start;
        return findUpMigrationPath(new ArrayList<Migration>(), migrateUp, start, end);
    }

    private List<Migration> findUpMigrationPath(List<Migration> result, boolean upgrade, int start, int end) {
        // Upgrades scan target versions from highest to lowest, downgrades from lowest to highest,
        // so each step takes the largest possible jump towards the end version.
        final int step = upgrade ? -1 : 1;

        int now = start;
        while (upgrade ? now < end : now > end) {
            SparseArrayCompat<Migration> sortedVal = mMigrations.get(now);
            if (sortedVal == null) {
                return null;
            }
            boolean findNext = false;
            final int size = sortedVal.size();
            // For example, going from 1 to 4 with steps 1→2, 1→3, 2→4 and 3→4, the scan at 1 meets
            // key 3 first and adds 1→3, then at 3 it adds 3→4.
            for (int i = upgrade ? size - 1 : 0; upgrade ? (i >= 0) : (i < size); i += step) {
                int version = sortedVal.keyAt(i);
                boolean shouldAddToPath;
                if (upgrade) {
                    shouldAddToPath = version <= end && version > now;
                } else {
                    shouldAddToPath = version >= end && version < now;
                }
                if (shouldAddToPath) {
                    findNext = true;
                    result.add(sortedVal.valueAt(i));
                    now = version;
                    break;
                }
            }
            if (!findNext) {
                return null;
            }
        }
        return result;
    }
}
