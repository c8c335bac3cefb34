/*
 * Models a building lookup as a five-level tree in which each Building holds Floors, each Floor
 * holds ClassRooms, each ClassRoom holds CameraPositions, and each CameraPosition ends in one
 * CameraData with an nvrid and a channel. Every level pairs a name with a field called value,
 * whose type changes with depth: a list for the first four levels and a single object at the leaf.
 * Callers walk down by calling getValue repeatedly, e.g.
 * building.getValue().get(0).getValue().get(0).getValue() gives one room's camera positions.
 */
package com.privoto.response;

import java.util.List;

/**
 * 用于查询建筑
 */
public class BuildingRoot extends Response {
    private List<Building> building;

    public List<Building> getBuilding() {
        return building;
    }

    public static class Building {
        private String name;
        private List<Floor> value;

        public String getName() {
            return name;
        }

        public List<Floor> getValue() {
            return value;
        }

        public static class Floor {
            private String name;
            private List<ClassRoom> value;

            public String getName() {
                return name;
            }

            public List<ClassRoom> getValue() {
                return value;
            }

            public static class ClassRoom {
                private String name;
                private List<CameraPosition> value;

                public String getName() {
                    return name;
                }

                public List<CameraPosition> getValue() {
                    return value;
                }

                public static class CameraPosition {
                    private String name;
                    /**
                     * Unlike every level above it, value here is a single object, not a list.
                     */
                    private CameraData value;

                    public String getName() {
                        return name;
                    }

                    public CameraData getValue() {
                        return value;
                    }

                    public static class CameraData {
                        private String nvrid;
                        private String channel;

                        public String getNvrid() {
                            return nvrid;
                        }

                        public String getChannel() {
                            return channel;
                        }
                    }
                }
            }
        }
    }

}
