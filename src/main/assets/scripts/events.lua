-- The events, one section per local day.
local screen = ...
local filter = nil
local days, eventsOfDay = {}, {}

local function load()
  request("/events", filter, function(events)
    if not events then
      screen:toast("Arrangementerne kunne ikke hentes.")
      return
    end
    days, eventsOfDay = {}, {}
    for _, event in ipairs(events) do
      local day = localTime(event.startTime, "yyyy-MM-dd")
      if not eventsOfDay[day] then
        eventsOfDay[day] = {}
        days[#days + 1] = day
      end
      table.insert(eventsOfDay[day], event)
    end
    table.sort(days)
    screen:reload()
  end)
end

local function eventAt(section, index)
  return eventsOfDay[days[section + 1]][index + 1]
end

return screenHandlers(screen, "events", {
  Resume = load,
  Sections = function()
    local sections = {}
    for i, day in ipairs(days) do sections[i] = { title = day } end
    return sections
  end,
  NumberOfItemsInSection = function(section) return #eventsOfDay[days[section + 1]] end,
  Item = function(section, index)
    local event = eventAt(section, index)
    return {
      title = event.title,
      startTimeFormatted = "kl. " .. localTime(event.startTime, "HH:mm") .. ", " .. event.location,
      publishDateFormatted = localTime(event.startTime, "dd.MM.yyyy"),
    }
  end,
  ItemClicked = function(section, index)
    App.event = eventAt(section, index)
    screen:show("EventDetails")
  end,
  FilterRequested = function(params)
    filter = params
    load()
  end,
  ClearFilterRequested = function()
    filter = nil
    load()
  end,
})
