/*
 * Supplies fixed JSON response bodies as Kotlin strings, one top-level function per payload,
 * shaped with PascalCase keys and nested objects. Most functions return one constant raw string.
 * The four campus group builders differ: each takes a nullable flag and puts one of two group
 * names into its output. rockGroups is the only function that calls others here; it passes all
 * four campus builders the same flag, worked out from a requested name, and joins their objects
 * with the online group into one array. Some payloads point at each other by id, so changing an Id
 * in one function can leave another pointing at nothing; no state is kept and no call order is
 * needed.
 */
package church.life.lccommon.network.mock.mockdata

/**
 * Builds one group object with its campus nested inside it and the campus's location nested inside
 * that. The flag is tested with == true, so only true gives "Auto App Attendance"; false and null
 * both give "App Attendance". The raw string needs no escaping for the inner quotes, and ${...} is
 * its only template; a literal dollar sign followed by a letter or brace would need ${'$'}.
 * Campus.Id 4 equals the outer CampusId, and Location.Id 16 equals Campus.LocationId, so code that
 * joins these records by id finds a match at each level. ForeignKey holds the same value as the
 * campus ShortCode.
 */
fun southOklahomaGroup(includeAutomatedAttendanceGroup: Boolean?) = """{
        "Campus": {
            "Location": {
                "Latitude": 35.389273,
                "Longitude": -97.519732,
                "ParentLocationId": null,
                "Name": "South Oklahoma City",
                "IsActive": true,
                "LocationTypeValueId": 181,
                "Street1": "100 Example Ave",
                "Street2": "",
                "City": "Oklahoma City",
                "County": "Oklahoma",
                "State": "OK",
                "Country": "US",
                "PostalCode": "73139-9469",
                "Barcode": "731399469009",
                "AssessorParcelId": null,
                "StandardizeAttemptedDateTime": "2018-08-31T14:57:34.86",
                "StandardizeAttemptedServiceType": "Smarty Streets",
                "StandardizeAttemptedResult": "RecordType:S; DPV MatchCode:Y; Precision:Zip9",
                "StandardizedDateTime": "2018-08-31T14:57:34.86",
                "GeocodeAttemptedDateTime": "2018-08-31T14:57:34.86",
                "GeocodeAttemptedServiceType": "Smarty Streets",
                "GeocodeAttemptedResult": "RecordType:S; DPV MatchCode:Y; Precision:Zip9",
                "GeocodedDateTime": "2018-08-31T14:57:34.86",
                "IsGeoPointLocked": true,
                "PrinterDeviceId": null,
                "ImageId": null,
                "SoftRoomThreshold": null,
                "FirmRoomThreshold": null,
                "Distance": 0.0,
                "CreatedDateTime": "2017-10-13T23:28:58.583",
                "ModifiedDateTime": "2019-10-03T11:55:02.53",
                "CreatedByPersonAliasId": 10,
                "ModifiedByPersonAliasId": 331994,
                "Id": 16,
                "Guid": "ba4fb950-0eee-4d10-bc17-c60e9de3bd53",
                "ForeignId": null,
                "ForeignGuid": null,
                "ForeignKey": null
            },
            "IsSystem": false,
            "Name": "South Oklahoma City",
            "Description": "",
            "IsActive": true,
            "ShortCode": "SOC",
            "Url": "https://www.campus-site.example/southokc/",
            "LocationId": 16,
            "PhoneNumber": "405-555-0101",
            "LeaderPersonAliasId": 399509,
            "ServiceTimes": "",
            "Order": 29,
            "TimeZoneId": "Central Standard Time",
            "CampusStatusValueId": 2013,
            "CampusTypeValueId": 2016,
            "TeamGroupId": 2277797,
            "CreatedDateTime": "2017-10-13T23:28:58.583",
            "ModifiedDateTime": "2020-07-27T12:39:33.077",
            "CreatedByPersonAliasId": 10,
            "ModifiedByPersonAliasId": 987987,
            "Id": 4,
            "Guid": "246baebb-0bd4-42d8-8b20-565775cf4a82",
            "ForeignId": null,
            "ForeignGuid": null,
            "ForeignKey": null
        },
        "IsSystem": false,
        "ParentGroupId": 1935726,
        "GroupTypeId": 67,
        "CampusId": 4,
        "ScheduleId": null,
        "Name": "${if (includeAutomatedAttendanceGroup == true) "Auto App Attendance" else "App Attendance"}",
        "Description": "",
        "IsSecurityRole": false,
        "ElevatedSecurityLevel": 0,
        "IsActive": true,
        "Order": 0,
        "AllowGuests": null,
        "IsPublic": true,
        "GroupCapacity": null,
        "RequiredSignatureDocumentTemplateId": null,
        "InactiveDateTime": null,
        "IsArchived": false,
        "ArchivedDateTime": null,
        "ArchivedByPersonAliasId": null,
        "StatusValueId": null,
        "SchedulingMustMeetRequirements": false,
        "AttendanceRecordRequiredForCheckIn": 0,
        "ScheduleCancellationPersonAliasId": null,
        "InactiveReasonValueId": null,
        "InactiveReasonNote": null,
        "RSVPReminderSystemCommunicationId": null,
        "RSVPReminderOffsetDays": null,
        "DisableScheduleToolboxAccess": false,
        "DisableScheduling": false,
        "GroupSalutation": null,
        "GroupSalutationFull": null,
        "ConfirmationAdditionalDetails": null,
        "ReminderSystemCommunicationId": null,
        "ReminderOffsetDays": null,
        "ReminderAdditionalDetails": null,
        "ScheduleConfirmationLogic": null,
        "CreatedDateTime": "2019-09-27T12:57:29.427",
        "ModifiedDateTime": "2019-09-27T12:57:29.427",
        "CreatedByPersonAliasId": 331994,
        "ModifiedByPersonAliasId": 331994,
        "Id": 2276416,
        "Guid": "9f95f5af-c4a1-4a29-b486-58f751359a82",
        "ForeignId": null,
        "ForeignGuid": null,
        "ForeignKey": "SOC"
    }"""

/**
 * Same shape and the same flag rule as southOklahomaGroup, here for campus Id 3 and location Id
 * 15, with ForeignKey again equal to ShortCode. Unlike that group, ServiceTimes is not empty: it
 * holds three entries joined by "|", each a day and a time split by "^", so "Sunday^8:30 am"
 * splits into "Sunday" and "8:30 am". The Name expression is written out separately in each of the
 * four campus builders, so changing its wording or its test means editing all four, or rockGroups
 * will return campus groups with different names for the same flag.
 */
fun oklahomaGroup(includeAutomatedAttendanceGroup: Boolean?) = """{
        "Campus": {
            "Location": {
                "Latitude": 35.562966,
                "Longitude": -97.515428,
                "ParentLocationId": null,
                "Name": "Broadway and Britton",
                "IsActive": true,
                "LocationTypeValueId": 181,
                "Street1": "200 Example Ext",
                "Street2": "",
                "City": "Oklahoma City",
                "County": "Oklahoma",
                "State": "OK",
                "Country": "US",
                "PostalCode": "73114-3703",
                "Barcode": "731143703010",
                "AssessorParcelId": null,
                "StandardizeAttemptedDateTime": "2018-08-31T14:57:34.03",
                "StandardizeAttemptedServiceType": "Smarty Streets",
                "StandardizeAttemptedResult": "RecordType:S; DPV MatchCode:Y; Precision:Zip9",
                "StandardizedDateTime": "2018-08-31T14:57:34.03",
                "GeocodeAttemptedDateTime": "2018-08-31T14:57:34.03",
                "GeocodeAttemptedServiceType": "Smarty Streets",
                "GeocodeAttemptedResult": "RecordType:S; DPV MatchCode:Y; Precision:Zip9",
                "GeocodedDateTime": "2018-08-31T14:57:34.03",
                "IsGeoPointLocked": true,
                "PrinterDeviceId": null,
                "ImageId": null,
                "SoftRoomThreshold": null,
                "FirmRoomThreshold": null,
                "Distance": 0.0,
                "CreatedDateTime": "2017-10-13T23:28:44.837",
                "ModifiedDateTime": "2020-01-20T13:37:01.93",
                "CreatedByPersonAliasId": 10,
                "ModifiedByPersonAliasId": 331994,
                "Id": 15,
                "Guid": "1b2761ce-6161-49bc-9e3d-753fec0eabff",
                "ForeignId": null,
                "ForeignGuid": null,
                "ForeignKey": null
            },
            "IsSystem": false,
            "Name": "Broadway and Britton",
            "Description": "",
            "IsActive": true,
            "ShortCode": "BNB",
            "Url": "https://www.campus-site.example/broadwaybritton/",
            "LocationId": 15,
            "PhoneNumber": "405-555-0105",
            "LeaderPersonAliasId": 528196,
            "ServiceTimes": "Sunday^8:30 am|Sunday ^10:00 AM|Sunday^11:30 AM",
            "Order": 3,
            "TimeZoneId": "Central Standard Time",
            "CampusStatusValueId": 2013,
            "CampusTypeValueId": 2016,
            "TeamGroupId": 2277796,
            "CreatedDateTime": "2017-10-13T23:28:44.837",
            "ModifiedDateTime": "2021-01-11T14:13:46.267",
            "CreatedByPersonAliasId": 10,
            "ModifiedByPersonAliasId": 540536,
            "Id": 3,
            "Guid": "9f4aeda1-26fd-4e6b-94a0-d694f158bca1",
            "ForeignId": null,
            "ForeignGuid": null,
            "ForeignKey": null
        },
        "IsSystem": false,
        "ParentGroupId": 1935710,
        "GroupTypeId": 67,
        "CampusId": 3,
        "ScheduleId": null,
        "Name": "${if (includeAutomatedAttendanceGroup == true) "Auto App Attendance" else "App Attendance"}",
        "Description": "",
        "IsSecurityRole": false,
        "ElevatedSecurityLevel": 0,
        "IsActive": true,
        "Order": 0,
        "AllowGuests": null,
        "IsPublic": true,
        "GroupCapacity": null,
        "RequiredSignatureDocumentTemplateId": null,
        "InactiveDateTime": null,
        "IsArchived": false,
        "ArchivedDateTime": null,
        "ArchivedByPersonAliasId": null,
        "StatusValueId": null,
        "SchedulingMustMeetRequirements": false,
        "AttendanceRecordRequiredForCheckIn": 0,
        "ScheduleCancellationPersonAliasId": null,
        "InactiveReasonValueId": null,
        "InactiveReasonNote": null,
        "RSVPReminderSystemCommunicationId": null,
        "RSVPReminderOffsetDays": null,
        "DisableScheduleToolboxAccess": false,
        "DisableScheduling": false,
        "GroupSalutation": null,
        "GroupSalutationFull": null,
        "ConfirmationAdditionalDetails": null,
        "ReminderSystemCommunicationId": null,
        "ReminderOffsetDays": null,
        "ReminderAdditionalDetails": null,
        "ScheduleConfirmationLogic": null,
        "CreatedDateTime": "2019-09-06T15:46:03.42",
        "ModifiedDateTime": "2019-09-27T13:00:30.717",
        "CreatedByPersonAliasId": 540536,
        "ModifiedByPersonAliasId": 331994,
        "Id": 2276359,
        "Guid": "2fdea342-cb0d-4aad-8f64-b8f2ae6309e0",
        "ForeignId": null,
        "ForeignGuid": null,
        "ForeignKey": "BNB"
    }"""

/**
 * Same shape and flag rule as the other campus builders, for campus Id 6 and location Id 18, with
 * an empty ServiceTimes. The campus Guid here is the same value as the Campus Guid in
 * getRockServingTeamsMock, but written in lowercase there it is uppercase, so code matching the
 * two must compare without regard to case or they will not pair up. The postal fields of this
 * location equal those of the online group's location, yet the Location Ids differ, 18 here and 58
 * there, so they are separate records and a lookup by Id keeps them apart.
 */
fun edmondGroup(includeAutomatedAttendanceGroup: Boolean?) = """{
        "Campus": {
            "Location": {
                "Latitude": 35.64981,
                "Longitude": -97.421739,
                "ParentLocationId": null,
                "Name": "Edmond",
                "IsActive": true,
                "LocationTypeValueId": 181,
                "Street1": "300 Example St",
                "Street2": "",
                "City": "Edmond",
                "County": "Oklahoma",
                "State": "OK",
                "Country": "US",
                "PostalCode": "73034-7550",
                "Barcode": "730347550006",
                "AssessorParcelId": null,
                "StandardizeAttemptedDateTime": "2018-08-31T14:57:36.563",
                "StandardizeAttemptedServiceType": "Smarty Streets",
                "StandardizeAttemptedResult": "RecordType:S; DPV MatchCode:Y; Precision:Zip9",
                "StandardizedDateTime": "2018-08-31T14:57:36.563",
                "GeocodeAttemptedDateTime": "2018-08-31T14:57:36.563",
                "GeocodeAttemptedServiceType": "Smarty Streets",
                "GeocodeAttemptedResult": "RecordType:S; DPV MatchCode:Y; Precision:Zip9",
                "GeocodedDateTime": "2018-08-31T14:57:36.563",
                "IsGeoPointLocked": true,
                "PrinterDeviceId": null,
                "ImageId": null,
                "SoftRoomThreshold": null,
                "FirmRoomThreshold": null,
                "Distance": 0.0,
                "CreatedDateTime": "2017-10-13T23:29:49.447",
                "ModifiedDateTime": "2019-11-07T08:33:10.543",
                "CreatedByPersonAliasId": 10,
                "ModifiedByPersonAliasId": 331994,
                "Id": 18,
                "Guid": "10006889-d5b7-4c3f-8c03-f1e8c8aaddfa",
                "ForeignId": null,
                "ForeignGuid": null,
                "ForeignKey": null
            },
            "IsSystem": false,
            "Name": "Edmond",
            "Description": "",
            "IsActive": true,
            "ShortCode": "EDM",
            "Url": "https://www.campus-site.example/edmond/",
            "LocationId": 18,
            "PhoneNumber": "405-555-0103",
            "LeaderPersonAliasId": 569391,
            "ServiceTimes": "",
            "Order": 6,
            "TimeZoneId": "Central Standard Time",
            "CampusStatusValueId": 2013,
            "CampusTypeValueId": 2016,
            "TeamGroupId": 2277799,
            "CreatedDateTime": "2017-10-13T23:29:49.447",
            "ModifiedDateTime": "2019-02-25T13:57:24.72",
            "CreatedByPersonAliasId": 10,
            "ModifiedByPersonAliasId": 987987,
            "Id": 6,
            "Guid": "037af092-67ca-4d45-8960-b8274bcef241",
            "ForeignId": null,
            "ForeignGuid": null,
            "ForeignKey": null
        },
        "IsSystem": false,
        "ParentGroupId": 1935758,
        "GroupTypeId": 67,
        "CampusId": 6,
        "ScheduleId": null,
        "Name": "${if (includeAutomatedAttendanceGroup == true) "Auto App Attendance" else "App Attendance"}",
        "Description": "",
        "IsSecurityRole": false,
        "ElevatedSecurityLevel": 0,
        "IsActive": true,
        "Order": 0,
        "AllowGuests": null,
        "IsPublic": true,
        "GroupCapacity": null,
        "RequiredSignatureDocumentTemplateId": null,
        "InactiveDateTime": null,
        "IsArchived": false,
        "ArchivedDateTime": null,
        "ArchivedByPersonAliasId": null,
        "StatusValueId": null,
        "SchedulingMustMeetRequirements": false,
        "AttendanceRecordRequiredForCheckIn": 0,
        "ScheduleCancellationPersonAliasId": null,
        "InactiveReasonValueId": null,
        "InactiveReasonNote": null,
        "RSVPReminderSystemCommunicationId": null,
        "RSVPReminderOffsetDays": null,
        "DisableScheduleToolboxAccess": false,
        "DisableScheduling": false,
        "GroupSalutation": null,
        "GroupSalutationFull": null,
        "ConfirmationAdditionalDetails": null,
        "ReminderSystemCommunicationId": null,
        "ReminderOffsetDays": null,
        "ReminderAdditionalDetails": null,
        "ScheduleConfirmationLogic": null,
        "CreatedDateTime": "2019-09-27T12:50:24.813",
        "ModifiedDateTime": "2019-09-27T12:50:24.813",
        "CreatedByPersonAliasId": 331994,
        "ModifiedByPersonAliasId": 331994,
        "Id": 2276395,
        "Guid": "b0160f5c-b589-429f-b852-8103bab0cd07",
        "ForeignId": null,
        "ForeignGuid": null,
        "ForeignKey": "EDM"
    }"""

/**
 * Unlike the other builders, this raw string opens with a line break and indentation before the
 * "{", and no trimIndent or trim is applied, so the returned text does not start with a brace.
 * JSON parsers skip leading whitespace and rockGroups inserts the text mid-array, so parsing is
 * unaffected, but any check that tests the first character would see whitespace. Its campus uses
 * State "AR" while the other campus groups use "OK", and ServiceTimes again holds three "|"-joined
 * day^time entries. The flag rule is the same: only true yields the automated name.
 */
fun fortSmithGroup(includeAutomatedAttendanceGroup: Boolean?) = """
    {
        "Campus": {
            "Location": {
                "Latitude": 35.3974,
                "Longitude": -94.363966,
                "ParentLocationId": null,
                "Name": "Fort Smith",
                "IsActive": true,
                "LocationTypeValueId": 181,
                "Street1": "400 Example St",
                "Street2": "",
                "City": "Fort Smith",
                "County": "Sebastian",
                "State": "AR",
                "Country": "US",
                "PostalCode": "72904-5007",
                "Barcode": "729045007006",
                "AssessorParcelId": null,
                "StandardizeAttemptedDateTime": "2019-10-03T11:35:43.687",
                "StandardizeAttemptedServiceType": "Smarty Streets",
                "StandardizeAttemptedResult": "RecordType:S; DPV MatchCode:Y; Precision:Zip8",
                "StandardizedDateTime": "2019-10-03T11:35:43.687",
                "GeocodeAttemptedDateTime": "2019-10-03T11:35:43.687",
                "GeocodeAttemptedServiceType": "Smarty Streets",
                "GeocodeAttemptedResult": "RecordType:S; DPV MatchCode:Y; Precision:Zip8",
                "GeocodedDateTime": "2019-10-03T11:35:43.687",
                "IsGeoPointLocked": true,
                "PrinterDeviceId": null,
                "ImageId": null,
                "SoftRoomThreshold": null,
                "FirmRoomThreshold": null,
                "Distance": 0.0,
                "CreatedDateTime": "2017-10-13T23:39:06.71",
                "ModifiedDateTime": "2019-10-03T11:36:30.547",
                "CreatedByPersonAliasId": 10,
                "ModifiedByPersonAliasId": 331994,
                "Id": 39,
                "Guid": "91d8f32b-9782-4860-9303-808eba3508ea",
                "ForeignId": null,
                "ForeignGuid": null,
                "ForeignKey": null
            },
            "IsSystem": false,
            "Name": "Fort Smith",
            "Description": "",
            "IsActive": true,
            "ShortCode": "FTS",
            "Url": "https://www.campus-site.example/fortsmith/",
            "LocationId": 39,
            "PhoneNumber": "479-555-0104",
            "LeaderPersonAliasId": 566508,
            "ServiceTimes": "Sunday^8:30 AM|Sunday^10:00 AM|Sunday^11:30 AM",
            "Order": 7,
            "TimeZoneId": "Central Standard Time",
            "CampusStatusValueId": 2013,
            "CampusTypeValueId": 2016,
            "TeamGroupId": 2277820,
            "CreatedDateTime": "2017-10-13T23:39:06.71",
            "ModifiedDateTime": "2019-02-25T13:57:34.843",
            "CreatedByPersonAliasId": 10,
            "ModifiedByPersonAliasId": 987987,
            "Id": 27,
            "Guid": "38f98b17-ff86-4df7-902f-c6b9d09744f9",
            "ForeignId": null,
            "ForeignGuid": null,
            "ForeignKey": null
        },
        "IsSystem": false,
        "ParentGroupId": 1935716,
        "GroupTypeId": 67,
        "CampusId": 2,
        "ScheduleId": null,
        "Name": "${if (includeAutomatedAttendanceGroup == true) "Auto App Attendance" else "App Attendance"}",
        "Description": "",
        "IsSecurityRole": false,
        "ElevatedSecurityLevel": 0,
        "IsActive": true,
        "Order": 0,
        "AllowGuests": null,
        "IsPublic": true,
        "GroupCapacity": null,
        "RequiredSignatureDocumentTemplateId": null,
        "InactiveDateTime": null,
        "IsArchived": false,
        "ArchivedDateTime": null,
        "ArchivedByPersonAliasId": null,
        "StatusValueId": null,
        "SchedulingMustMeetRequirements": false,
        "AttendanceRecordRequiredForCheckIn": 0,
        "ScheduleCancellationPersonAliasId": null,
        "InactiveReasonValueId": null,
        "InactiveReasonNote": null,
        "RSVPReminderSystemCommunicationId": null,
        "RSVPReminderOffsetDays": null,
        "DisableScheduleToolboxAccess": false,
        "DisableScheduling": false,
        "GroupSalutation": null,
        "GroupSalutationFull": null,
        "ConfirmationAdditionalDetails": null,
        "ReminderSystemCommunicationId": null,
        "ReminderOffsetDays": null,
        "ReminderAdditionalDetails": null,
        "ScheduleConfirmationLogic": null,
        "CreatedDateTime": "2019-09-27T12:50:38.077",
        "ModifiedDateTime": "2019-09-27T12:50:38.077",
        "CreatedByPersonAliasId": 331994,
        "ModifiedByPersonAliasId": 331994,
        "Id": 2276396,
        "Guid": "a89f1145-93dc-45b0-92ac-d91e49d2eac9",
        "ForeignId": null,
        "ForeignGuid": null,
        "ForeignKey": "FTS"
    }"""

/**
 * Takes no parameter, so its Name is always "App Attendance"; in rockGroups this element keeps
 * that name whatever groupName is passed. Its GroupTypeId is 97 while the four campus groups use
 * 67, and its CampusTypeValueId is 2015 against 2016 for the others, so code filtering groups or
 * campuses by these ids treats it apart. Street2 is null here but an empty string in the campus
 * builders, and Url and PhoneNumber are empty strings, so readers of these fields get both null
 * and empty text across the set. IsGeoPointLocked is false here but true elsewhere. The shallower
 * indentation is only whitespace.
 */
fun getLifeChurchOnlineGroup() =
    """{
        "Campus": {
        "Location": {
        "Latitude": 35.6531,
        "Longitude": -97.42176,
        "ParentLocationId": null,
        "Name": "Church Online",
        "IsActive": true,
        "LocationTypeValueId": 181,
        "Street1": "300 Example St",
        "Street2": null,
        "City": "Edmond",
        "County": "Oklahoma",
        "State": "OK",
        "Country": "US",
        "PostalCode": "73034-7550",
        "Barcode": "730347550006",
        "AssessorParcelId": null,
        "StandardizeAttemptedDateTime": "2018-08-31T14:58:02.187",
        "StandardizeAttemptedServiceType": "Smarty Streets",
        "StandardizeAttemptedResult": "RecordType:S; DPV MatchCode:Y; Precision:Zip9",
        "StandardizedDateTime": "2018-08-31T14:58:02.187",
        "GeocodeAttemptedDateTime": "2018-08-31T14:58:02.187",
        "GeocodeAttemptedServiceType": "Smarty Streets",
        "GeocodeAttemptedResult": "RecordType:S; DPV MatchCode:Y; Precision:Zip9",
        "GeocodedDateTime": "2018-08-31T14:58:02.187",
        "IsGeoPointLocked": false,
        "PrinterDeviceId": null,
        "ImageId": null,
        "SoftRoomThreshold": null,
        "FirmRoomThreshold": null,
        "Distance": 0.0,
        "CreatedDateTime": "2017-10-27T17:16:03.05",
        "ModifiedDateTime": "2018-08-31T14:58:02.28",
        "CreatedByPersonAliasId": 564687,
        "ModifiedByPersonAliasId": null,
        "Id": 58,
        "Guid": "8d2c1c58-f9b0-43a5-9024-6eb5c0aadb6d",
        "ForeignId": null,
        "ForeignGuid": null,
        "ForeignKey": null
    },
        "IsSystem": false,
        "Name": "Example Fellowship Online",
        "Description": "Example Fellowship Online meets anywhere you are with more than 130 services each week.",
        "IsActive": true,
        "ShortCode": "INT",
        "Url": "",
        "LocationId": 58,
        "PhoneNumber": "",
        "LeaderPersonAliasId": 422513,
        "ServiceTimes": "",
        "Order": 5,
        "TimeZoneId": "Central Standard Time",
        "CampusStatusValueId": 2013,
        "CampusTypeValueId": 2015,
        "TeamGroupId": 2277823,
        "CreatedDateTime": "2017-10-27T17:16:03.05",
        "ModifiedDateTime": "2023-04-26T13:42:20.127",
        "CreatedByPersonAliasId": 564687,
        "ModifiedByPersonAliasId": 1024211,
        "Id": 30,
        "Guid": "da583468-f4bd-4808-807a-6c5d68463dde",
        "ForeignId": null,
        "ForeignGuid": null,
        "ForeignKey": null
    },
        "IsSystem": false,
        "ParentGroupId": 2277264,
        "GroupTypeId": 97,
        "CampusId": 30,
        "ScheduleId": null,
        "Name": "App Attendance",
        "Description": "",
        "IsSecurityRole": false,
        "ElevatedSecurityLevel": 0,
        "IsActive": true,
        "Order": 0,
        "AllowGuests": null,
        "IsPublic": true,
        "GroupCapacity": null,
        "RequiredSignatureDocumentTemplateId": null,
        "InactiveDateTime": null,
        "IsArchived": false,
        "ArchivedDateTime": null,
        "ArchivedByPersonAliasId": null,
        "StatusValueId": null,
        "SchedulingMustMeetRequirements": false,
        "AttendanceRecordRequiredForCheckIn": 0,
        "ScheduleCancellationPersonAliasId": null,
        "InactiveReasonValueId": null,
        "InactiveReasonNote": null,
        "RSVPReminderSystemCommunicationId": null,
        "RSVPReminderOffsetDays": null,
        "DisableScheduleToolboxAccess": false,
        "DisableScheduling": false,
        "GroupSalutation": null,
        "GroupSalutationFull": null,
        "ConfirmationAdditionalDetails": null,
        "ReminderSystemCommunicationId": null,
        "ReminderOffsetDays": null,
        "ReminderAdditionalDetails": null,
        "ScheduleConfirmationLogic": null,
        "CreatedDateTime": "2020-03-26T13:03:03.063",
        "ModifiedDateTime": "2020-03-26T13:03:03.063",
        "CreatedByPersonAliasId": 331994,
        "ModifiedByPersonAliasId": 331994,
        "Id": 2277265,
        "Guid": "1967cafb-a836-4989-805a-26d2d2d559f5",
        "ForeignId": null,
        "ForeignGuid": null,
        "ForeignKey": "INT"
    }"""

/**
 * Returns a JSON array of five groups: the online group first, then the Broadway and Britton,
 * Edmond, Fort Smith and South Oklahoma City groups in that order. Each campus builder receives
 * groupName?.contains("Auto App Attendance"). A null groupName gives null and so the plain name;
 * the test is a case-sensitive substring match. For example "Auto App Attendance" or "Test Auto
 * App Attendance" gives true and all four campus groups are named "Auto App Attendance", while
 * "auto app attendance" or "App Attendance" gives false. Since the same expression runs on the
 * same input four times, the campus groups in one result always share one name.
 */
fun rockGroups(groupName: String?): String {
    // Commas sit between the interpolated objects and there is none after the last, so the result
    // stays a valid array only while each builder returns exactly one complete object; adding a
    // sixth group means putting a comma after the southOklahomaGroup line as well.
    return """[
        ${getLifeChurchOnlineGroup()},
        ${oklahomaGroup(groupName?.contains("Auto App Attendance"))},
        ${edmondGroup(groupName?.contains("Auto App Attendance"))},
        ${fortSmithGroup(groupName?.contains("Auto App Attendance"))},
        ${southOklahomaGroup(groupName?.contains("Auto App Attendance"))}
      ]"""
}

/**
 * Returns a one-element array for an achievement type whose Id 1 is the value
 * getRockAchievementProgresses refers to. AttributeValues is keyed by attribute name, and each
 * value is an object holding a single Value string, so the count, the two date-times and the two
 * image URLs all arrive as text that readers must convert. NumberToAccumulate here is "1".
 * HighlightColor appears twice, once on the nested Category and once at the top level, both as a
 * "#" followed by six hex digits, so code may read the colour from either place and get the same
 * result.
 */
fun getRockAchievementTypes(): String = """[{
  "Id": 1,
  "IsActive": true,
  "Guid": "123e4567-e89b-12d3-a456-426614174000",
  "Name": "Achievement Type Name",
  "Description": "This is a description of the achievement type.",
  "Category": {
    "Id": 2,
    "Guid": "123e4567-e89b-12d3-a456-426614174000",
    "Name": "Category Name",
    "Order": 0,
    "HighlightColor": "#FF5733"
  },
  "AttributeValues": {
    "NumberToAccumulate": {
      "Value": "1"
    },
    "StartDateTime": {
      "Value": "2025-01-01T00:00:00Z"
    },
    "EndDateTime": {
      "Value": "2099-12-31T23:59:59Z"
    },
    "AchievedImage": {
      "Value": "https://example.com/achieved-image.png"
    },
    "SuccessImage": {
      "Value": "https://example.com/success-image.png"
    }
  },
  "HighlightColor": "#FF5733"
}]"""

/**
 * Returns one progress entry whose AchievementTypeId 1, repeated inside BestAttempt, points at the
 * single type from getRockAchievementTypes. Progress is a plain number, 0.5 here, next to
 * IsSuccessful false and a null AchievementAttemptEndDateTime, so readers of the end time must
 * accept null. Attributes here is a flat map from name to string, unlike the type's
 * AttributeValues where each value sits under a Value key, so the two payloads need different
 * models. NumberToAccumulate is "10" in this map but "1" on the type, so code reading that
 * attribute gets different values depending on which payload it reads from.
 */
fun getRockAchievementProgresses(): String = """[{
  "AchievementTypeId": 1,
  "BestAttempt": {
    "AchievementTypeId": 1,
    "Progress": 0.5,
    "IsSuccessful": false,
    "AchievementAttemptStartDateTime": "2024-12-01T10:00:00Z",
    "AchievementAttemptEndDateTime": null
  },
  "Attributes": {
    "NumberToAccumulate": "10"
  }
}]"""

/**
 * Returns a one-element array: a timeline with ConnectionRequestId 0, null Campus and LastUpdated,
 * and four ordered steps. Every StepId is 0, so steps cannot be told apart by id; Number is a
 * string from "1" to "4" and stays text. Only the first step has StepStatus "Available", and its
 * Action is enabled; the second is "Unavailable" with an Action whose Enabled is false; the third
 * and fourth have a null Action. Some descriptions contain \r\n; the raw string keeps the
 * backslashes, so the JSON parser turns them into real carriage return and line feed characters.
 * They also contain non-ASCII punctuation.
 */
fun getRockDynamicTimelineMock(): String = """[
    {
        "ConnectionRequestId": 0,
        "Name": "How to Get Started",
        "Campus": null,
        "LastUpdated": null,
        "Steps": [
            {
                "StepId": 0,
                "Number": "1",
                "StepStatus": "Available",
                "Title": "Fill Out the Interest Form",
                "Description": "Let us know which team you want to serve with.",
                "ActionStatus": null,
                "Action": {
                    "Title": "Get Started",
                    "Url": "https://www.campus-site.example/serve",
                    "Enabled": true
                }
            },
            {
                "StepId": 0,
                "Number": "2",
                "StepStatus": "Unavailable",
                "Title": "Complete a Background Check",
                "Description": "Help ensure the safety of all Example Fellowship attenders by filling out the Background Check form—it only takes a few minutes.\r\n\r\nWant more info? Check out the Serving FAQ below.",
                "ActionStatus": null,
                "Action": {
                    "Title": "Get Started",
                    "Url": "https://www.example.campus-site.example/bgc",
                    "Enabled": false
                }
            },
            {
                "StepId": 0,
                "Number": "3",
                "StepStatus": "Unavailable",
                "Title": "Attend Orientation",
                "Description": "At orientation, you’ll learn about the different roles and expectations for serving.",
                "ActionStatus": null,
                "Action": null
            },
            {
                "StepId": 0,
                "Number": "4",
                "StepStatus": "Unavailable",
                "Title": "Start Serving",
                "Description": "You’re using your unique talents and skills to make a difference!\r\n\r\nBefore your first day, a pastor or volunteer will help you find a time to serve. You can view and update your serving schedule and preferences through your app profile.",
                "ActionStatus": null,
                "Action": null
            }
        ]
    }
]"""

/**
 * Returns one object of four integer counts rather than an array. The values shrink as the span
 * narrows, 12345 all time, 9500 that year, 3000 that month and 150 that day, so code that shows
 * them together or checks that a narrower span never exceeds a wider one gets consistent results
 * from this data.
 */
fun getRockInteractionStatistics(): String = """{
  "InteractionsAllTime": 12345,
  "InteractionsThatDay": 150,
  "InteractionsThatMonth": 3000,
  "InteractionsThatYear": 9500
}"""

/**
 * Returns an object with a single web view URL and an empty Connections array, so code reading
 * this payload gets zero connection items along with a URL it can open. The URL, including its
 * query string, is returned as written; nothing in this function substitutes into it.
 */
fun getRockConnectionsMock(): String = """{
    "ViewUrlWebView": "https://my-dev.campus-site.example/mobile/connections?rckipid=IMPERSONATION_TOKEN_PLACEHOLDER",
    "Connections": []
}"""

/**
 * Returns two campus records in a flatter form than the campuses nested in the group builders.
 * Location and the other related objects are null, CampusSchedules and CampusTopics are empty
 * arrays, and each record adds an IdKey string next to its numeric Id. The first has the same Id 4
 * and Guid as the campus inside southOklahomaGroup. The second, Id 10, has no group in rockGroups,
 * and campuses 3, 6, 27 and 30 from the groups do not appear here, so joining this list to the
 * groups by Id matches only campus 4.
 */
fun getRockCampuses() = """[
        {
        "IsSystem": false,
        "Name": "South Oklahoma City",
        "Description": "",
        "IsActive": true,
        "ShortCode": "SOC",
        "Url": "https://www.campus-site.example/southokc/",
        "LocationId": 16,
        "PhoneNumber": "405-555-0101",
        "LeaderPersonAliasId": 399509,
        "ServiceTimes": "",
        "Order": 29,
        "TimeZoneId": "Central Standard Time",
        "CampusStatusValueId": 2013,
        "CampusTypeValueId": 2016,
        "TeamGroupId": 2277797,
        "Location": null,
        "LeaderPersonAlias": null,
        "CampusStatusValue": null,
        "CampusTypeValue": null,
        "TeamGroup": null,
        "CampusSchedules": [],
        "CampusTopics": [],
        "CreatedDateTime": "2017-10-13T23:28:58.583",
        "ModifiedDateTime": "2020-07-27T12:39:33.077",
        "CreatedByPersonAliasId": 10,
        "ModifiedByPersonAliasId": 987987,
        "ModifiedAuditValuesAlreadyUpdated": false,
        "Attributes": null,
        "AttributeValues": null,
        "Id": 4,
        "IdKey": "da0BJvBpzX",
        "Guid": "246baebb-0bd4-42d8-8b20-565775cf4a82",
        "ForeignId": null,
        "ForeignGuid": null,
        "ForeignKey": null
    },
    {
        "IsSystem": false,
        "Name": "Oklahoma City",
        "Description": "",
        "IsActive": true,
        "ShortCode": "OKC",
        "Url": "https://www.campus-site.example/okc/",
        "LocationId": 22,
        "PhoneNumber": "405-555-0102",
        "LeaderPersonAliasId": 446067,
        "ServiceTimes": "",
        "Order": 21,
        "TimeZoneId": "Central Standard Time",
        "CampusStatusValueId": 2013,
        "CampusTypeValueId": 2016,
        "TeamGroupId": 2277803,
        "Location": null,
        "LeaderPersonAlias": null,
        "CampusStatusValue": null,
        "CampusTypeValue": null,
        "TeamGroup": null,
        "CampusSchedules": [],
        "CampusTopics": [],
        "CreatedDateTime": "2017-10-13T23:30:53.06",
        "ModifiedDateTime": "2020-07-27T12:39:48.25",
        "CreatedByPersonAliasId": 10,
        "ModifiedByPersonAliasId": 987987,
        "ModifiedAuditValuesAlreadyUpdated": false,
        "Attributes": null,
        "AttributeValues": null,
        "Id": 10,
        "IdKey": "7oWlzWPjqw",
        "Guid": "511bea7f-811a-44a0-a922-f9dd25613ee6",
        "ForeignId": null,
        "ForeignGuid": null,
        "ForeignKey": null
    }
    ]"""

/**
 * Returns a top-level ViewUrlWebView and two RSVPs, one with Status "Accepted" and one with
 * "Pending", so code that sorts or styles entries by status meets both values. Each RSVP has a
 * Person and a SchedulingPerson, each with FullName and AvatarUrl; the second RSVP's
 * SchedulingPerson has a null AvatarUrl, so image loading needs a path for a missing avatar. Each
 * RSVP also carries its own view, accept and decline URLs, with the second set ending in "/2", so
 * each action targets its own entry.
 */
fun getRockSchedulingMock(): String = """{
  "ViewUrlWebView": "https://example.com/scheduling/view",
  "Rsvps": [
    {
      "Ministry": "Worship Team",
      "Role": "Vocalist",
      "Person": {
        "FullName": "John Doe",
        "AvatarUrl": "https://example.com/images/john_doe_avatar.png"
      },
      "SchedulingPerson": {
        "FullName": "Jane Smith",
        "AvatarUrl": "https://example.com/images/jane_smith_avatar.png"
      },
      "Status": "Accepted",
      "ViewUrlWebView": "https://example.com/rsvp/view",
      "AcceptUrlWebView": "https://example.com/rsvp/accept",
      "DeclineUrlWebView": "https://example.com/rsvp/decline"
    },
    {
      "Ministry": "Tech Team",
      "Role": "Sound Engineer",
      "Person": {
        "FullName": "Alice Johnson",
        "AvatarUrl": "https://example.com/images/alice_johnson_avatar.png"
      },
      "SchedulingPerson": {
        "FullName": "Bob Brown",
        "AvatarUrl": null
      },
      "Status": "Pending",
      "ViewUrlWebView": "https://example.com/rsvp/view/2",
      "AcceptUrlWebView": "https://example.com/rsvp/accept/2",
      "DeclineUrlWebView": "https://example.com/rsvp/decline/2"
    }
  ]
}"""

/**
 * Returns six streak types with Ids 17, 18, 21, 22, 23 and 24; getRockStreakData refers to three
 * of them. OccurrenceMap is a long opaque string passed through unchanged, and it is null for Id
 * 22. FirstDayOfWeek and StructureEntityId are null on some entries, and Id 23 has a null
 * CreatedDateTime and CreatedByPersonAliasId, so models need nullable fields for these.
 * StructureSettingsJSON holds JSON text with \" escapes; the raw string keeps the backslashes, so
 * the outer parse yields the string {"IncludeChildAccounts":false}, and reading that flag takes a
 * second parse. Ids 17 and 24 share StructureType 3 and StructureEntityId 184 but differ in
 * OccurrenceFrequency, 1 against 0.
 */
fun getRockStreakTypes(): String = """[ {
  "Name" : "Serving",
  "Description" : "",
  "StructureType" : 3,
  "StructureEntityId" : 184,
  "EnableAttendance" : true,
  "RequiresEnrollment" : false,
  "OccurrenceFrequency" : 1,
  "StartDate" : "2008-06-15T00:00:00",
  "FirstDayOfWeek" : 6,
  "OccurrenceMap" : "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAAMAAAAAABAQAAAAAAAAAAAf///////////////////////////////////////////////////////////////////////+f///z///7///+O/v/////97+3+c=",
  "StructureSettingsJSON" : "{\"IncludeChildAccounts\":false}",
  "IsActive" : true,
  "Streaks" : [ ],
  "StreakTypeExclusions" : [ ],
  "CreatedDateTime" : "2019-09-06T14:42:39.53",
  "ModifiedDateTime" : "2024-09-05T10:35:55.467",
  "CreatedByPersonAliasId" : 540536,
  "ModifiedByPersonAliasId" : 1144949,
  "ModifiedAuditValuesAlreadyUpdated" : false,
  "Attributes" : null,
  "AttributeValues" : null,
  "Id" : 17,
  "IdKey" : "24xB9Nm8Wo",
  "Guid" : "34300571-2eb7-445e-9639-af3f5ff11bf7",
  "ForeignId" : null,
  "ForeignGuid" : null,
  "ForeignKey" : null
}, {
  "Name" : "Attendance",
  "Description" : "",
  "StructureType" : 2,
  "StructureEntityId" : 97,
  "EnableAttendance" : true,
  "RequiresEnrollment" : false,
  "OccurrenceFrequency" : 1,
  "StartDate" : "2008-05-04T00:00:00",
  "FirstDayOfWeek" : 1,
  "OccurrenceMap" : "AAAAAAAAAAAAAAAAAAAAAAAAAH//////////////////9gRoC//+wL5jZw+pjP/50OX/9H////////////////////////////////////////////////////////////////////////////////////////////////////8=",
  "StructureSettingsJSON" : "{\"IncludeChildAccounts\":false}",
  "IsActive" : true,
  "Streaks" : [ ],
  "StreakTypeExclusions" : [ ],
  "CreatedDateTime" : "2019-09-06T15:46:39.593",
  "ModifiedDateTime" : "2024-12-30T05:14:27.437",
  "CreatedByPersonAliasId" : 540536,
  "ModifiedByPersonAliasId" : 1145654,
  "ModifiedAuditValuesAlreadyUpdated" : false,
  "Attributes" : null,
  "AttributeValues" : null,
  "Id" : 18,
  "IdKey" : "Lx6mYKPyD2",
  "Guid" : "13bc91fb-a928-4129-a735-a8bdd8ad16ba",
  "ForeignId" : null,
  "ForeignGuid" : null,
  "ForeignKey" : null
}, {
  "Name" : "Digital Invites",
  "Description" : "",
  "StructureType" : 6,
  "StructureEntityId" : 1540,
  "EnableAttendance" : false,
  "RequiresEnrollment" : false,
  "OccurrenceFrequency" : 0,
  "StartDate" : "2020-06-25T00:00:00",
  "FirstDayOfWeek" : null,
  "OccurrenceMap" : "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAADJs+fPn35/+ffnz7++fPlzZwefPvzZseODnz58+/PHwZ8+fDnz59+fPnz58/fPCD58+/Pnz58+fPnz78wfPnz58+ffnz5t/fPnz/8/ffv348//P3z78//vn358+fPnzb8Oa7oAAAAAAAAAAAAAAAAAgAAAAAAAAAAAAAAFuDTBs8QAmgQMEJMFyQAMYAAAAAAAFgBMD8QAAAARAAAAAAAAAAgAQAAQAAAAAAAACB4AAAAAgBAAAAAAAAAAAAAAgAAAgBYswbYAAAAAAAAAAAA==",
  "StructureSettingsJSON" : "{\"IncludeChildAccounts\":false}",
  "IsActive" : true,
  "Streaks" : [ ],
  "StreakTypeExclusions" : [ ],
  "CreatedDateTime" : "2020-06-25T22:30:48.603",
  "ModifiedDateTime" : "2025-01-03T08:28:58.837",
  "CreatedByPersonAliasId" : 540536,
  "ModifiedByPersonAliasId" : null,
  "ModifiedAuditValuesAlreadyUpdated" : false,
  "Attributes" : null,
  "AttributeValues" : null,
  "Id" : 21,
  "IdKey" : "RGKBqjmW8b",
  "Guid" : "f6c38d72-0818-410a-8e23-a001e2b4deca",
  "ForeignId" : null,
  "ForeignGuid" : null,
  "ForeignKey" : null
}, {
  "Name" : "Test Group Attendance",
  "Description" : "",
  "StructureType" : 1,
  "StructureEntityId" : 2278821,
  "EnableAttendance" : true,
  "RequiresEnrollment" : false,
  "OccurrenceFrequency" : 1,
  "StartDate" : "2021-05-30T00:00:00",
  "FirstDayOfWeek" : 6,
  "OccurrenceMap" : null,
  "StructureSettingsJSON" : "{\"IncludeChildAccounts\":false}",
  "IsActive" : true,
  "Streaks" : [ ],
  "StreakTypeExclusions" : [ ],
  "CreatedDateTime" : "2021-06-28T14:40:53.253",
  "ModifiedDateTime" : "2021-06-28T14:40:53.253",
  "CreatedByPersonAliasId" : 1144112,
  "ModifiedByPersonAliasId" : 1144112,
  "ModifiedAuditValuesAlreadyUpdated" : false,
  "Attributes" : null,
  "AttributeValues" : null,
  "Id" : 22,
  "IdKey" : "pAZB8dBngD",
  "Guid" : "19c2daeb-a959-4405-99d7-c7adc9a9673c",
  "ForeignId" : null,
  "ForeignGuid" : null,
  "ForeignKey" : null
}, {
  "Name" : "Weekly Attendance",
  "Description" : "",
  "StructureType" : 0,
  "StructureEntityId" : null,
  "EnableAttendance" : true,
  "RequiresEnrollment" : false,
  "OccurrenceFrequency" : 1,
  "StartDate" : "2022-03-27T00:00:00",
  "FirstDayOfWeek" : null,
  "OccurrenceMap" : "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAH//////////////////6gpoW8=",
  "StructureSettingsJSON" : "{\"IncludeChildAccounts\":false}",
  "IsActive" : true,
  "Streaks" : [ ],
  "StreakTypeExclusions" : [ ],
  "CreatedDateTime" : null,
  "ModifiedDateTime" : "2024-12-30T05:14:27.907",
  "CreatedByPersonAliasId" : null,
  "ModifiedByPersonAliasId" : 1145654,
  "ModifiedAuditValuesAlreadyUpdated" : false,
  "Attributes" : null,
  "AttributeValues" : null,
  "Id" : 23,
  "IdKey" : "d1VPVOB2MZ",
  "Guid" : "b9fadd97-38a4-4141-b6db-48154563a2a9",
  "ForeignId" : null,
  "ForeignGuid" : null,
  "ForeignKey" : null
}, {
  "Name" : "Serving Daily",
  "Description" : "",
  "StructureType" : 3,
  "StructureEntityId" : 184,
  "EnableAttendance" : true,
  "RequiresEnrollment" : false,
  "OccurrenceFrequency" : 0,
  "StartDate" : "2022-02-06T00:00:00",
  "FirstDayOfWeek" : null,
  "OccurrenceMap" : "AAAAAAAAAAAAAAQAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAMHwAAAAAAAAA=",
  "StructureSettingsJSON" : "{\"IncludeChildAccounts\":false}",
  "IsActive" : true,
  "Streaks" : [ ],
  "StreakTypeExclusions" : [ ],
  "CreatedDateTime" : "2022-04-13T11:46:16.06",
  "ModifiedDateTime" : "2024-09-05T10:35:55.467",
  "CreatedByPersonAliasId" : 1144949,
  "ModifiedByPersonAliasId" : 1144949,
  "ModifiedAuditValuesAlreadyUpdated" : false,
  "Attributes" : null,
  "AttributeValues" : null,
  "Id" : 24,
  "IdKey" : "GXaBRGmrd6",
  "Guid" : "4c933eaf-a243-49f5-8ac5-d24fc73a00b4",
  "ForeignId" : null,
  "ForeignGuid" : null,
  "ForeignKey" : null
} ]"""

/**
 * Returns three streak summaries whose StreakTypeId values 23, 24 and 17 each match an Id in
 * getRockStreakTypes, naming "Weekly Attendance", "Serving Daily" and "Serving". Types 18, 21 and
 * 22 have no entry, so a lookup by type id finds nothing for them. The entries are not sorted by
 * type id, so lookups should match on StreakTypeId rather than on position in the array. All three
 * carry the same StreakIds and the same counts, so only the type id distinguishes them.
 */
fun getRockStreakData(): String = """[{
  "StreakTypeId": 23,
  "StreakIds": [101, 102, 103],
  "EngagedAtMostRecentOccurrence": true,
  "EngagementsThisMonth": 15,
  "EngagementsThisYear": 120
},{
  "StreakTypeId": 24,
  "StreakIds": [101, 102, 103],
  "EngagedAtMostRecentOccurrence": true,
  "EngagementsThisMonth": 15,
  "EngagementsThisYear": 120
},
{
  "StreakTypeId": 17,
  "StreakIds": [101, 102, 103],
  "EngagedAtMostRecentOccurrence": true,
  "EngagementsThisMonth": 15,
  "EngagementsThisYear": 120
}]"""

/**
 * Unlike the other functions, this returns a bare one-character string rather than a JSON document
 * built from a raw string. It takes no input and gives "1" on every call, so any caller that uses
 * this value gets the same token each time.
 */
fun getRockCurrentPersonImpersonationToken(): String {
    return "1"
}

/**
 * The one serving team of the signed-in person, with its leader and resources.
 */
fun getRockServingTeamsMock(): String = """[{
    "Guid": "5d0ad1b3-2c1e-4a0b-8f43-7f0f2b1e6a10",
    "Ministry": {
        "Name": "Serve / Host Team",
        "ImageUrl": "https://cms-images.example/serving/host-team.png"
    },
    "Campus": {
        "Id": 6,
        "Guid": "037AF092-67CA-4D45-8960-B8274BCEF241",
        "Name": "Edmond"
    },
    "Leaders": [{
        "Name": "Alex Morgan",
        "Title": "Host Team Leader",
        "PhoneNumber": "(405) 555-0100",
        "Email": "host.team@app.example",
        "AvatarUrl": null
    }],
    "ResourceCategories": [{
        "Title": "Training",
        "Resources": [{
            "Title": "Host Team Guide",
            "Url": "https://www.app.example/serve/host-team-guide"
        }]
    }]
}]"""
